/*
 * Connects the toolbar, progress bar and pie chart of the user progress screen to fields of
 * ActivityUserProgress, and later releases them. The one-argument constructor searches the
 * window's decor view. unbind nulls the same three fields and throws if it is called a second
 * time.
 */
package com.zennenor.sampark.view;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;
import com.github.mikephil.charting.charts.PieChart;

public class ActivityUserProgress_ViewBinding implements Unbinder {
  private ActivityUserProgress target;

  public ActivityUserProgress_ViewBinding(ActivityUserProgress target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityUserProgress_ViewBinding(ActivityUserProgress target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // A missing id or a view of another class makes the lookup throw an exception naming this
    // field.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mPieChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'mPieChart'", PieChart.class);
  }

  @Override
  public void unbind() {
    ActivityUserProgress target = this.target;
    // The target was cleared by an earlier call, so clearing again is refused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mProgressBar = null;
    target.mPieChart = null;
  }
}
