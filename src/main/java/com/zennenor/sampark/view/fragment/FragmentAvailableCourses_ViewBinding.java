/*
 * Connects FragmentAvailableCourses to its layout: the constructor looks up four views by id in
 * the inflated root and stores them in the fragment's fields, and unbind sets those fields back to
 * null.
 */
package com.zennenor.sampark.view.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;

public class FragmentAvailableCourses_ViewBinding implements Unbinder {
  private FragmentAvailableCourses target;

  public FragmentAvailableCourses_ViewBinding(FragmentAvailableCourses target, View source) {
    this.target = target;

    // findRequiredViewAsType throws at bind time if the id is missing or the view has another
    // type, naming the field in its message.
    target.recyclerCourses = Utils.findRequiredViewAsType(source, R.id.recyclerCourses, "field 'recyclerCourses'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.textNoCourse = Utils.findRequiredViewAsType(source, R.id.textNoCourse, "field 'textNoCourse'", AppCompatTextView.class);
    target.textPageTitle = Utils.findRequiredViewAsType(source, R.id.textPageTitle, "field 'textPageTitle'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    FragmentAvailableCourses target = this.target;
    // unbind works only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerCourses = null;
    target.progressBar = null;
    target.textNoCourse = null;
    target.textPageTitle = null;
  }
}
