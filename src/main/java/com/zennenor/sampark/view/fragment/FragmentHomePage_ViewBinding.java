/*
 * Assigns FragmentHomePage's spinner and its thought, CEO, mastery and time-spent views from the
 * fragment's inflated root. Unbind sets them all to null, so the fragment keeps no references once
 * its views are gone. Each lookup is required, so a view that is absent or of another type makes
 * construction fail, with the field's name in the message.
 */
package com.zennenor.sampark.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;

/**
 * Binds the home dashboard's spinner and its sections.
 */
public class FragmentHomePage_ViewBinding implements Unbinder {
  private FragmentHomePage target;

  /**
   * There is only this two-argument constructor; the caller passes the root view the fragment
   * inflated, since a fragment has no window of its own to search.
   */
  public FragmentHomePage_ViewBinding(FragmentHomePage target, View source) {
    this.target = target;

    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressHome, "field 'mProgressBar'", ProgressBar.class);
    target.mThoughtLayout = Utils.findRequiredViewAsType(source, R.id.thoughtLayout, "field 'mThoughtLayout'", LinearLayout.class);
    target.mThoughtMessage = Utils.findRequiredViewAsType(source, R.id.thoughtMessage, "field 'mThoughtMessage'", AppCompatTextView.class);
    target.mCeoLayout = Utils.findRequiredViewAsType(source, R.id.ceoLayout, "field 'mCeoLayout'", LinearLayout.class);
    target.mCeoHeading = Utils.findRequiredViewAsType(source, R.id.ceoHeading, "field 'mCeoHeading'", AppCompatTextView.class);
    target.mCeoDescription = Utils.findRequiredViewAsType(source, R.id.ceoDescription, "field 'mCeoDescription'", AppCompatTextView.class);
    target.mMasteryLayout = Utils.findRequiredViewAsType(source, R.id.masteryLayout, "field 'mMasteryLayout'", LinearLayout.class);
    target.mMasteryCourseTitle = Utils.findRequiredViewAsType(source, R.id.masteryCourseTitle, "field 'mMasteryCourseTitle'", AppCompatTextView.class);
    target.mTimeSpent = Utils.findRequiredViewAsType(source, R.id.timeSpent, "field 'mTimeSpent'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    FragmentHomePage target = this.target;
    // Unbind runs once; after it the target is null, and another call throws rather than clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared here, so a view added to one list must be
    // added to the other as well.
    target.mProgressBar = null;
    target.mThoughtLayout = null;
    target.mThoughtMessage = null;
    target.mCeoLayout = null;
    target.mCeoHeading = null;
    target.mCeoDescription = null;
    target.mMasteryLayout = null;
    target.mMasteryCourseTitle = null;
    target.mTimeSpent = null;
  }
}
