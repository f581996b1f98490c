/*
 * Fetches FragmentModules' module list, progress bar and relative layout from the inflated view
 * into its fields, and nulls them again on unbind. Each binding serves a single unbind; a second
 * call throws.
 */
package com.zennenor.sampark.view.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;

/**
 * Binder for FragmentModules' three views (hand-written: ButterKnife runs without its processor).
 */
public class FragmentModules_ViewBinding implements Unbinder {
  private FragmentModules target;

  public FragmentModules_ViewBinding(FragmentModules target, View source) {
    this.target = target;

    // A missing id or a view of another type fails here at construction, with the quoted field
    // name in the error.
    target.mRecyclerModuleList = Utils.findRequiredViewAsType(source, R.id.recyclerModuleList, "field 'mRecyclerModuleList'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.relativelayout = Utils.findRequiredViewAsType(source, R.id.relativelayout, "field 'relativelayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FragmentModules target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind fail the check above.
    this.target = null;

    target.mRecyclerModuleList = null;
    target.mProgressBar = null;
    target.relativelayout = null;
  }
}
