/*
 * Sets FragmentSections' tab layout and view pager fields from the given root view, and clears
 * both on unbind. A second unbind throws, since the first one drops the stored target.
 */
package com.zennenor.sampark.view.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zennenor.sampark.R;

/**
 * Binder for FragmentSections' tab strip and pager.
 */
public class FragmentSections_ViewBinding implements Unbinder {
  private FragmentSections target;

  public FragmentSections_ViewBinding(FragmentSections target, View source) {
    this.target = target;

    // A missing id or a view of another type fails here at construction, with the quoted field
    // name in the error.
    target.mSectionTabs = Utils.findRequiredViewAsType(source, R.id.sectionTabs, "field 'mSectionTabs'", TabLayout.class);
    target.mSectionPager = Utils.findRequiredViewAsType(source, R.id.sectionPager, "field 'mSectionPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FragmentSections target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind fail the check above.
    this.target = null;

    target.mSectionTabs = null;
    target.mSectionPager = null;
  }
}
