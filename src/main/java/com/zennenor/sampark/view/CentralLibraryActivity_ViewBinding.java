/*
 * Binds the activity's @BindView fields to the views found by id under a root view, and clears
 * them on unbind. Each lookup checks both that the view exists and that it has the field's type.
 */
package com.zennenor.sampark.view;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;
import com.google.android.material.appbar.AppBarLayout;

public class CentralLibraryActivity_ViewBinding implements Unbinder {
  private CentralLibraryActivity target;

  public CentralLibraryActivity_ViewBinding(CentralLibraryActivity target) {
    // With no root view given, the activity window's decor view is the root searched for each id.
    this(target, target.getWindow().getDecorView());
  }

  public CentralLibraryActivity_ViewBinding(CentralLibraryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the quoted field if the id is
    // missing or the view has another type.
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mNoCentralLibrary = Utils.findRequiredViewAsType(source, R.id.noCentralLibrary, "field 'mNoCentralLibrary'", AppCompatTextView.class);
    target.mRecycleCentralLibrary = Utils.findRequiredViewAsType(source, R.id.recycleCentralLibrary, "field 'mRecycleCentralLibrary'", RecyclerView.class);
    target.spinnerLibraryBookNames = Utils.findRequiredViewAsType(source, R.id.spinnerSelectLibraryBook, "field 'spinnerLibraryBookNames'", AppCompatSpinner.class);
    target.mEditSearchBook = Utils.findRequiredViewAsType(source, R.id.searchCentralBook, "field 'mEditSearchBook'", AppCompatEditText.class);
  }

  @Override
  public void unbind() {
    CentralLibraryActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBar = null;
    target.toolbar = null;
    target.mProgressBar = null;
    target.mNoCentralLibrary = null;
    target.mRecycleCentralLibrary = null;
    target.spinnerLibraryBookNames = null;
    target.mEditSearchBook = null;
  }
}
