/*
 * Connects ActivityQuizCorner's five view fields to views in its layout by id and clears them
 * again on unbind. The one-argument constructor searches the activity window's decor view, while
 * the two-argument form accepts any root view. Each lookup throws an exception naming the field if
 * the id is missing or the view has another type.
 */
package com.zennenor.sampark.view;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;
import com.google.android.material.appbar.AppBarLayout;

public class ActivityQuizCorner_ViewBinding implements Unbinder {
  private ActivityQuizCorner target;

  public ActivityQuizCorner_ViewBinding(ActivityQuizCorner target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityQuizCorner_ViewBinding(ActivityQuizCorner target, View source) {
    this.target = target;

    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRecycleQuizList = Utils.findRequiredViewAsType(source, R.id.recycleQuizList, "field 'mRecycleQuizList'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mNoQuizList = Utils.findRequiredViewAsType(source, R.id.noQuizList, "field 'mNoQuizList'", AppCompatTextView.class);
  }

  /**
   * Works once: it drops the target first, so a second call throws, and then nulls every bound
   * field.
   */
  @Override
  public void unbind() {
    ActivityQuizCorner target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.toolbar = null;
    target.mRecycleQuizList = null;
    target.mProgressBar = null;
    target.mNoQuizList = null;
  }
}
