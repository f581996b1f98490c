/*
 * Binds the news screen's six views into a NewsUpdateActivity's fields and clears them on
 * unbind(). The ButterKnife lookups fail when an id is missing from the layout or names a view of
 * another type.
 */
package com.zennenor.sampark.view;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;

public class NewsUpdateActivity_ViewBinding implements Unbinder {
  private NewsUpdateActivity target;

  @UiThread
  public NewsUpdateActivity_ViewBinding(NewsUpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsUpdateActivity_ViewBinding(NewsUpdateActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mEditSearchNews = Utils.findRequiredViewAsType(source, R.id.editSearchNews, "field 'mEditSearchNews'", AppCompatEditText.class);
    target.mButtonSearchNews = Utils.findRequiredViewAsType(source, R.id.buttonSearchNews, "field 'mButtonSearchNews'", AppCompatImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mNoNews = Utils.findRequiredViewAsType(source, R.id.noNews, "field 'mNoNews'", AppCompatTextView.class);
    target.mRecyclerNewsList = Utils.findRequiredViewAsType(source, R.id.recyclerNewsList, "field 'mRecyclerNewsList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsUpdateActivity target = this.target;
    // Throws on a second call, as the target is dropped before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mEditSearchNews = null;
    target.mButtonSearchNews = null;
    target.mProgressBar = null;
    target.mNoNews = null;
    target.mRecyclerNewsList = null;
  }
}
