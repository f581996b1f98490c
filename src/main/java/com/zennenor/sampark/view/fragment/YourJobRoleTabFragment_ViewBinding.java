/*
 * Connects YourJobRoleTabFragment to its layout. The constructor fills six of that fragment's
 * fields by id: the skill and course lists, the job role text, the progress bar, the no-course
 * text and the page title. Unbind sets the same six fields to null, so the views are released when
 * the bindings are cleared.
 */
package com.zennenor.sampark.view.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;

public class YourJobRoleTabFragment_ViewBinding implements Unbinder {
  private YourJobRoleTabFragment target;

  public YourJobRoleTabFragment_ViewBinding(YourJobRoleTabFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing from the layout
    // or has a different view type, so the layout must contain all six ids.
    target.recyclerskill = Utils.findRequiredViewAsType(source, R.id.recyclerSkill, "field 'recyclerskill'", RecyclerView.class);
    target.recyclerCourses = Utils.findRequiredViewAsType(source, R.id.recyclerCourses, "field 'recyclerCourses'", RecyclerView.class);
    target.jobRoleText = Utils.findRequiredViewAsType(source, R.id.jobRoletxt, "field 'jobRoleText'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.textNoCourse = Utils.findRequiredViewAsType(source, R.id.textNoCourse, "field 'textNoCourse'", AppCompatTextView.class);
    target.textPageTitle = Utils.findRequiredViewAsType(source, R.id.textPageTitle, "field 'textPageTitle'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    YourJobRoleTabFragment target = this.target;
    // A second unbind throws, since the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerskill = null;
    target.recyclerCourses = null;
    target.jobRoleText = null;
    target.progressBar = null;
    target.textNoCourse = null;
    target.textPageTitle = null;
  }
}
