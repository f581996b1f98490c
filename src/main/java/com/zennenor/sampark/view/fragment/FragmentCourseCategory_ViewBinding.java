/*
 * Connects FragmentCourseCategory's annotated view fields to the views in its inflated layout, and
 * clears them again on unbind. The constructor performs every lookup at once; unbind nulls the
 * same fields and may be called only once.
 */
package com.zennenor.sampark.view.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;

public class FragmentCourseCategory_ViewBinding implements Unbinder {
  private FragmentCourseCategory target;

  public FragmentCourseCategory_ViewBinding(FragmentCourseCategory target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error. Field progressCategory maps to id progressBarcategories, and
    // field progressBarcategories maps to id progressSubcategory.
    target.recyclerCategorization = Utils.findRequiredViewAsType(source, R.id.recyclerCategories, "field 'recyclerCategorization'", RecyclerView.class);
    target.progressCategory = Utils.findRequiredViewAsType(source, R.id.progressBarcategories, "field 'progressCategory'", ProgressBar.class);
    target.subCategoryLayout = Utils.findRequiredViewAsType(source, R.id.subCategoryLayout, "field 'subCategoryLayout'", RelativeLayout.class);
    target.categoryName = Utils.findRequiredViewAsType(source, R.id.textCategoryDialog, "field 'categoryName'", AppCompatTextView.class);
    target.recyclerSubcategory = Utils.findRequiredViewAsType(source, R.id.recycleSubCategory, "field 'recyclerSubcategory'", RecyclerView.class);
    target.buttonCloseSubCategory = Utils.findRequiredViewAsType(source, R.id.btnClose, "field 'buttonCloseSubCategory'", AppCompatImageView.class);
    target.progressBarcategories = Utils.findRequiredViewAsType(source, R.id.progressSubcategory, "field 'progressBarcategories'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FragmentCourseCategory target = this.target;
    // target is cleared straight after this check, so a second unbind throws here instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerCategorization = null;
    target.progressCategory = null;
    target.subCategoryLayout = null;
    target.categoryName = null;
    target.recyclerSubcategory = null;
    target.buttonCloseSubCategory = null;
    target.progressBarcategories = null;
  }
}
