/*
 * Finds the progress bar, no-data text, pie chart and details row of a FragmentLearningStatus by
 * id in a root view and assigns them to its fields. unbind nulls those fields again. Following
 * ButterKnife's Unbinder contract, binding happens in the constructor and unbind must follow
 * exactly once.
 */
package com.zennenor.sampark.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;
import com.github.mikephil.charting.charts.PieChart;

public class FragmentLearningStatus_ViewBinding implements Unbinder {
    /**
     * The bound fragment; unbind sets it to null, which marks the bindings as cleared.
     */
    private FragmentLearningStatus target;

    public FragmentLearningStatus_ViewBinding(FragmentLearningStatus target, View source) {
        this.target = target;

        // Each view is required: a missing id or a view of another type makes ButterKnife throw an
        // error naming the quoted field.
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        target.mNoData = Utils.findRequiredViewAsType(source, R.id.noData, "field 'mNoData'", AppCompatTextView.class);
        target.mUserProgressChart = Utils.findRequiredViewAsType(source, R.id.userProgressChart, "field 'mUserProgressChart'", PieChart.class);
        target.mShowDetails = Utils.findRequiredViewAsType(source, R.id.showDetails, "field 'mShowDetails'", LinearLayout.class);

    }

    @Override
    public void unbind() {
        FragmentLearningStatus target = this.target;
        // A second unbind throws, because the target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressBar = null;
        target.mNoData = null;
        target.mUserProgressChart = null;
        target.mShowDetails = null;
    }
}
