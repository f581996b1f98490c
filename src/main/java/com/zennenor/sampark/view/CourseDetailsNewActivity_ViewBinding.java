/*
 * Looks up the activity's five bound views by id, assigns them to its fields, and clears them
 * again on unbind. The one-argument constructor searches the activity window's decor view.
 * Utils.findRequiredViewAsType throws IllegalStateException naming the field when an id is not
 * found.
 */
package com.zennenor.sampark.view;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;
import com.google.android.material.tabs.TabLayout;

public class CourseDetailsNewActivity_ViewBinding implements Unbinder {
  private CourseDetailsNewActivity target;

  public CourseDetailsNewActivity_ViewBinding(CourseDetailsNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CourseDetailsNewActivity_ViewBinding(CourseDetailsNewActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.container, "field 'mViewPager'", ViewPager.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mCourseNotAvailable = Utils.findRequiredViewAsType(source, R.id.courseNotAvailable, "field 'mCourseNotAvailable'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    CourseDetailsNewActivity target = this.target;
    // The target is nulled on the first call, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tabLayout = null;
    target.mViewPager = null;
    target.mProgressBar = null;
    target.mCourseNotAvailable = null;
  }
}
