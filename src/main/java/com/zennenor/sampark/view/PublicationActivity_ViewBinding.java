/*
 * Assigns the six @BindView fields of PublicationActivity by looking each id up under a root view,
 * and clears them on unbind; ButterKnife.bind(this) in onCreate creates it, so setContentView must
 * run first or the lookups find nothing.
 */
package com.zennenor.sampark.view;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;
import com.google.android.material.appbar.AppBarLayout;

public class PublicationActivity_ViewBinding implements Unbinder {
  private PublicationActivity target;

  /**
   * Uses the window's decor view as the root, so the whole content layout is searched.
   */
  public PublicationActivity_ViewBinding(PublicationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PublicationActivity_ViewBinding(PublicationActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or its view has
    // another type, so a layout change shows up at bind time rather than as a null later.
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mNoPublication = Utils.findRequiredViewAsType(source, R.id.noPublication, "field 'mNoPublication'", AppCompatTextView.class);
    target.mRecyclePublication = Utils.findRequiredViewAsType(source, R.id.recyclePublication, "field 'mRecyclePublication'", RecyclerView.class);
    target.mEditSearchPublication = Utils.findRequiredViewAsType(source, R.id.searchPublication, "field 'mEditSearchPublication'", AppCompatEditText.class);
  }

  @Override
  public void unbind() {
    PublicationActivity target = this.target;
    // A second unbind throws; target is cleared first, so each instance unbinds once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBar = null;
    target.toolbar = null;
    target.mProgressBar = null;
    target.mNoPublication = null;
    target.mRecyclePublication = null;
    target.mEditSearchPublication = null;
  }
}
