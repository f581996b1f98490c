/*
 * Connects SubCategoryDialog's four view fields to their views by id and clears them when unbound.
 * All lookups run in the constructor, and unbind undoes them once.
 */
package com.zennenor.sampark.dialog;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;

public class SubCategoryDialog_ViewBinding implements Unbinder {
  private SubCategoryDialog target;

  @UiThread
  public SubCategoryDialog_ViewBinding(SubCategoryDialog target) {
    // Looks the views up from the dialog window's decor view, so the dialog's content view must be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubCategoryDialog_ViewBinding(SubCategoryDialog target, View source) {
    this.target = target;

    // Each required lookup throws if its id is absent or of another view type, and the message
    // names the field. The dialog's later calls can therefore assume every field is non-null.
    target.categoryName = Utils.findRequiredViewAsType(source, R.id.textCategory, "field 'categoryName'", AppCompatTextView.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btnClose, "field 'btnClose'", AppCompatImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.recyclerSubcategory = Utils.findRequiredViewAsType(source, R.id.recycleSubCategory, "field 'recyclerSubcategory'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubCategoryDialog target = this.target;
    // Guards against a double unbind: the first call nulls target, and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryName = null;
    target.btnClose = null;
    target.progressBar = null;
    target.recyclerSubcategory = null;
  }
}
