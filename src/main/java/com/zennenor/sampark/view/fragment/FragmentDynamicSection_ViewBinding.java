/*
 * Binds the dynamic section fragment's views. The constructor finds the progress bar, the module
 * list, the section title and the relative layout by id and assigns them to the fragment's fields;
 * unbind nulls those fields and its target, and can run only once.
 */
package com.zennenor.sampark.view.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;

public class FragmentDynamicSection_ViewBinding implements Unbinder {
  private FragmentDynamicSection target;

  public FragmentDynamicSection_ViewBinding(FragmentDynamicSection target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source view or belongs to a view of another
    // type.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mRecyclerModuleList = Utils.findRequiredViewAsType(source, R.id.recyclerModuleList, "field 'mRecyclerModuleList'", RecyclerView.class);
    target.mSectionTitle = Utils.findRequiredViewAsType(source, R.id.sectionTitle, "field 'mSectionTitle'", AppCompatTextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FragmentDynamicSection target = this.target;
    // A second unbind fails here because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mRecyclerModuleList = null;
    target.mSectionTitle = null;
    target.relativeLayout = null;
  }
}
