/*
 * Assigns DiscussionActivity's toolbar, list, empty-text, progress bar, text box and post button
 * from its layout, and sets them back to null on unbind. ButterKnife.bind in the activity reaches
 * this class by the name DiscussionActivity_ViewBinding.
 */
package com.zennenor.sampark.view;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;

/**
 * Binder for DiscussionActivity's views (hand-written: ButterKnife runs without its processor).
 */
public class DiscussionActivity_ViewBinding implements Unbinder {
  private DiscussionActivity target;

  public DiscussionActivity_ViewBinding(DiscussionActivity target) {
    // The decor view is the root of the activity's window, so every id in the content layout can
    // be found under it.
    this(target, target.getWindow().getDecorView());
  }

  public DiscussionActivity_ViewBinding(DiscussionActivity target, View source) {
    this.target = target;

    // Every field here is required: a missing id, or a view of another type, throws at bind time
    // with the field's name.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRecyclerDiscussion = Utils.findRequiredViewAsType(source, R.id.recyclerDiscussion, "field 'mRecyclerDiscussion'", RecyclerView.class);
    target.mTextNoDiscussion = Utils.findRequiredViewAsType(source, R.id.textNoDiscussion, "field 'mTextNoDiscussion'", AppCompatTextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mEditDiscussion = Utils.findRequiredViewAsType(source, R.id.editDiscussion, "field 'mEditDiscussion'", AppCompatEditText.class);
    target.mButtonPost = Utils.findRequiredViewAsType(source, R.id.btnPostDiscussion, "field 'mButtonPost'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    DiscussionActivity target = this.target;
    // The target reference doubles as the bound flag: null means unbind has already run, and a
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mRecyclerDiscussion = null;
    target.mTextNoDiscussion = null;
    target.mProgressBar = null;
    target.mEditDiscussion = null;
    target.mButtonPost = null;
  }
}
