/*
 * Looks up the course filter dialog's views by id, stores them in its fields, and sets those
 * fields back to null when unbind is called. Each lookup uses Utils.findRequiredViewAsType, which
 * throws an exception naming the field if the id is missing from the layout or the view has
 * another type. The binding holds the dialog in target until unbind. unbind may run only once; a
 * second call throws IllegalStateException.
 */
package com.zennenor.sampark.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;

/**
 * Fills the ten annotated fields of the course filter dialog and clears them on unbind.
 */
public class CourseFilterDialog_ViewBinding implements Unbinder {
  private CourseFilterDialog target;

  @UiThread
  public CourseFilterDialog_ViewBinding(CourseFilterDialog target) {
    // Uses the dialog's decor view as the root, so it needs the content view set first.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id; any view that contains the dialog's layout will do.
   */
  @UiThread
  public CourseFilterDialog_ViewBinding(CourseFilterDialog target, View source) {
    this.target = target;

    target.mTabYes = Utils.findRequiredViewAsType(source, R.id.tabYes, "field 'mTabYes'", AppCompatTextView.class);
    target.mTabNo = Utils.findRequiredViewAsType(source, R.id.tabNo, "field 'mTabNo'", AppCompatTextView.class);
    target.mSearchBox = Utils.findRequiredViewAsType(source, R.id.searchBox, "field 'mSearchBox'", AppCompatEditText.class);
    target.mStatusSpinner = Utils.findRequiredViewAsType(source, R.id.statusSpinner, "field 'mStatusSpinner'", AppCompatSpinner.class);
    target.mTypeSpinner = Utils.findRequiredViewAsType(source, R.id.typeSpinner, "field 'mTypeSpinner'", AppCompatSpinner.class);
    target.mSortBySpinner = Utils.findRequiredViewAsType(source, R.id.sortBySpinner, "field 'mSortBySpinner'", AppCompatSpinner.class);
    target.mAllCategoriesSpinner = Utils.findRequiredViewAsType(source, R.id.allCategoriesSpinner, "field 'mAllCategoriesSpinner'", AppCompatSpinner.class);
    target.mRefreshButton = Utils.findRequiredViewAsType(source, R.id.refreshButton, "field 'mRefreshButton'", AppCompatButton.class);
    target.mGoButton = Utils.findRequiredViewAsType(source, R.id.goButton, "field 'mGoButton'", AppCompatButton.class);
    target.mDialogClose = Utils.findRequiredViewAsType(source, R.id.dialogClose, "field 'mDialogClose'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseFilterDialog target = this.target;
    // target is read and cleared first, so a repeated unbind fails at once instead of nulling
    // fields on a dialog that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the dialog no longer refers to its views, and any later use of these fields in
    // the dialog throws NullPointerException.
    target.mTabYes = null;
    target.mTabNo = null;
    target.mSearchBox = null;
    target.mStatusSpinner = null;
    target.mTypeSpinner = null;
    target.mSortBySpinner = null;
    target.mAllCategoriesSpinner = null;
    target.mRefreshButton = null;
    target.mGoButton = null;
    target.mDialogClose = null;
  }
}
