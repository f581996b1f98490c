/*
 * Connects the fields of ActivityOfflineCourseDetails to the views of its layout and releases them
 * again. The one-argument constructor searches the activity window's decor view. The two-argument
 * constructor takes any root view and sets every bound field, and unbind clears them all.
 */
package com.zennenor.sampark.view;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;

public class ActivityOfflineCourseDetails_ViewBinding implements Unbinder {
  private ActivityOfflineCourseDetails target;

  public ActivityOfflineCourseDetails_ViewBinding(ActivityOfflineCourseDetails target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with an error naming the quoted field when the ID is absent under source or
   * the view is not of the given type.
   */
  public ActivityOfflineCourseDetails_ViewBinding(ActivityOfflineCourseDetails target,
      View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.imageCourse = Utils.findRequiredViewAsType(source, R.id.imageCourse, "field 'imageCourse'", AppCompatImageView.class);
    target.courseCode = Utils.findRequiredViewAsType(source, R.id.courseCode, "field 'courseCode'", AppCompatTextView.class);
    target.language = Utils.findRequiredViewAsType(source, R.id.language, "field 'language'", AppCompatTextView.class);
    target.courseType = Utils.findRequiredViewAsType(source, R.id.courseType, "field 'courseType'", AppCompatTextView.class);
    target.courseTitleText = Utils.findRequiredViewAsType(source, R.id.courseTitleText, "field 'courseTitleText'", AppCompatTextView.class);
    target.courseDescription = Utils.findRequiredViewAsType(source, R.id.courseDescription, "field 'courseDescription'", AppCompatTextView.class);
    target.moduleRecycleView = Utils.findRequiredViewAsType(source, R.id.moduleRecycleView, "field 'moduleRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ActivityOfflineCourseDetails target = this.target;
    // Clearing target first makes a second unbind throw instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to the views, so the views are
    // not held after unbinding.
    target.mToolbar = null;
    target.imageCourse = null;
    target.courseCode = null;
    target.language = null;
    target.courseType = null;
    target.courseTitleText = null;
    target.courseDescription = null;
    target.moduleRecycleView = null;
  }
}
