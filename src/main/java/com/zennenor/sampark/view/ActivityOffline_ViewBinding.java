/*
 * Binds the toolbar, course list, progress bar and no-course text of ActivityOffline to views
 * found under a root view, by default the activity's decor view, and sets them to null again in
 * unbind.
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

public class ActivityOffline_ViewBinding implements Unbinder {
  private ActivityOffline target;

  public ActivityOffline_ViewBinding(ActivityOffline target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityOffline_ViewBinding(ActivityOffline target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the ID is missing under source or the view
    // has another type, so the layout must contain all four views.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecycleCourses = Utils.findRequiredViewAsType(source, R.id.recycleCourses, "field 'mRecycleCourses'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mTextNoCourse = Utils.findRequiredViewAsType(source, R.id.textNoCourse, "field 'mTextNoCourse'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    ActivityOffline target = this.target;
    // Because the first unbind cleared target, a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecycleCourses = null;
    target.mProgressBar = null;
    target.mTextNoCourse = null;
  }
}
