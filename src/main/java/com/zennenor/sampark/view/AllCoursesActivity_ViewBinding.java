/*
 * The constructors resolve each id in the root view, either a view the caller passes or the
 * window's decor view. Each view is checked against the field's type and written into the
 * activity's package-private field. mActionFilter and filterDialog are ordinary views in the
 * window's layout, an AppCompatImageView and a RelativeLayout, so a layout that uses another type
 * for them makes binding throw. unbind reverses the assignments and may run only once.
 */
package com.zennenor.sampark.view;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;

/**
 * Fills the seven annotated fields of the course list screen and clears them on unbind.
 */
public class AllCoursesActivity_ViewBinding implements Unbinder {
  private AllCoursesActivity target;

  @UiThread
  public AllCoursesActivity_ViewBinding(AllCoursesActivity target) {
    // Uses the decor view as the search root, so the call must come after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllCoursesActivity_ViewBinding(AllCoursesActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textPageTitle = Utils.findRequiredViewAsType(source, R.id.textPageTitle, "field 'textPageTitle'", AppCompatTextView.class);
    target.recyclerCourses = Utils.findRequiredViewAsType(source, R.id.recyclerCourses, "field 'recyclerCourses'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.textNoCourse = Utils.findRequiredViewAsType(source, R.id.textNoCourse, "field 'textNoCourse'", AppCompatTextView.class);
    target.mActionFilter = Utils.findRequiredViewAsType(source, R.id.action_filter, "field 'mActionFilter'", AppCompatImageView.class);
    // The field name filterDialog differs from its id, dialog, so a rename in the layout changes
    // only the id here.
    target.filterDialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'filterDialog'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllCoursesActivity target = this.target;
    // A repeated unbind throws IllegalStateException because target was already set to null the
    // first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.textPageTitle = null;
    target.recyclerCourses = null;
    target.progressBar = null;
    target.textNoCourse = null;
    target.mActionFilter = null;
    target.filterDialog = null;
  }
}
