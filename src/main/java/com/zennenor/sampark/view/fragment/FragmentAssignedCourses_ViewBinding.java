/*
 * Links the four @BindView fields of FragmentAssignedCourses to views found in the inflated
 * layout, and sets those fields back to null on unbind.
 */
package com.zennenor.sampark.view.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;

public class FragmentAssignedCourses_ViewBinding implements Unbinder {
  private FragmentAssignedCourses target;

  /**
   * findRequiredViewAsType fails for a missing id or a wrong view type, and uses the quoted field
   * name in its error message.
   */
  @UiThread
  public FragmentAssignedCourses_ViewBinding(FragmentAssignedCourses target, View source) {
    this.target = target;

    target.recyclerCourses = Utils.findRequiredViewAsType(source, R.id.recyclerCourses, "field 'recyclerCourses'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.textNoCourse = Utils.findRequiredViewAsType(source, R.id.textNoCourse, "field 'textNoCourse'", AppCompatTextView.class);
    target.textPageTitle = Utils.findRequiredViewAsType(source, R.id.textPageTitle, "field 'textPageTitle'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentAssignedCourses target = this.target;
    // target is set to null by the first unbind, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerCourses = null;
    target.progressBar = null;
    target.textNoCourse = null;
    target.textPageTitle = null;
  }
}
