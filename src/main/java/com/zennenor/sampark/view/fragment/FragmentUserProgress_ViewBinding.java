/*
 * Connects FragmentUserProgress to its layout. When ButterKnife binds that fragment, the
 * constructor finds the spinner and the pie chart by id and stores them in its fields, and unbind
 * sets them back to null.
 */
package com.zennenor.sampark.view.fragment;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;
import com.github.mikephil.charting.charts.PieChart;

public class FragmentUserProgress_ViewBinding implements Unbinder {
  private FragmentUserProgress target;

  public FragmentUserProgress_ViewBinding(FragmentUserProgress target, View source) {
    this.target = target;

    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mPieChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'mPieChart'", PieChart.class);
  }

  @Override
  public void unbind() {
    FragmentUserProgress target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mPieChart = null;
  }
}
