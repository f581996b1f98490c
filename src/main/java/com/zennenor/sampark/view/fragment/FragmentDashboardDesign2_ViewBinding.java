/*
 * Binds the dashboard fragment's views and clears them again. The constructor looks up each view
 * by id under the given root, checks its type and assigns it to the matching package-visible field
 * of the fragment. unbind sets each of those fields, and the binder's own reference, to null. The
 * binder holds the fragment from construction until unbind, and a second unbind throws.
 */
package com.zennenor.sampark.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;
import com.github.mikephil.charting.charts.PieChart;

public class FragmentDashboardDesign2_ViewBinding implements Unbinder {
  private FragmentDashboardDesign2 target;

  /**
   * findRequiredViewAsType throws if an id is missing from the inflated layout or the view is not
   * of the requested class, so the layout must contain every one of these ids; the quoted field
   * name only feeds that error message.
   */
  public FragmentDashboardDesign2_ViewBinding(FragmentDashboardDesign2 target, View source) {
    this.target = target;

    target.mProgressBarUserProgress = Utils.findRequiredViewAsType(source, R.id.progressBarUserProgress, "field 'mProgressBarUserProgress'", ProgressBar.class);
    target.mUserProgressPieChart = Utils.findRequiredViewAsType(source, R.id.userProgressPieChart, "field 'mUserProgressPieChart'", PieChart.class);
    target.mProgressLeaderBoard = Utils.findRequiredViewAsType(source, R.id.progressLeaderBoard, "field 'mProgressLeaderBoard'", ProgressBar.class);
    target.mRecyclerLeaderBoard = Utils.findRequiredViewAsType(source, R.id.recyclerLeaderBoard, "field 'mRecyclerLeaderBoard'", RecyclerView.class);
    target.mLayout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'mLayout1'", RelativeLayout.class);
    target.mLayout2 = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'mLayout2'", LinearLayout.class);
    target.mLayout3 = Utils.findRequiredViewAsType(source, R.id.layout3, "field 'mLayout3'", LinearLayout.class);
    target.mNoUser = Utils.findRequiredViewAsType(source, R.id.noUser, "field 'mNoUser'", AppCompatTextView.class);
    target.cardMyTeam = Utils.findRequiredViewAsType(source, R.id.cardMyTeam, "field 'cardMyTeam'", CardView.class);
    target.cardCategorization = Utils.findRequiredViewAsType(source, R.id.cardCategorization, "field 'cardCategorization'", CardView.class);
    target.cardMyCourses = Utils.findRequiredViewAsType(source, R.id.cardMyCourses, "field 'cardMyCourses'", CardView.class);
    target.cardOpinionPoll = Utils.findRequiredViewAsType(source, R.id.cardOpinionPoll, "field 'cardOpinionPoll'", CardView.class);
    target.cardSurvey = Utils.findRequiredViewAsType(source, R.id.cardSurvey, "field 'cardSurvey'", CardView.class);
    target.cardSocial = Utils.findRequiredViewAsType(source, R.id.cardSocial, "field 'cardSocial'", CardView.class);
    target.cardLeaderBoard = Utils.findRequiredViewAsType(source, R.id.cardLeaderBoard, "field 'cardLeaderBoard'", CardView.class);
    target.cardCatelogue = Utils.findRequiredViewAsType(source, R.id.cardCatelogue, "field 'cardCatelogue'", CardView.class);
    target.cardToDoList = Utils.findRequiredViewAsType(source, R.id.cardToDoList, "field 'cardToDoList'", CardView.class);
  }

  @Override
  public void unbind() {
    FragmentDashboardDesign2 target = this.target;
    // Clearing the target right after this check makes unbind one-shot: a repeated call fails here
    // instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to these views, so they can be collected
    // after its view is destroyed even while the fragment object itself lives on.
    target.mProgressBarUserProgress = null;
    target.mUserProgressPieChart = null;
    target.mProgressLeaderBoard = null;
    target.mRecyclerLeaderBoard = null;
    target.mLayout1 = null;
    target.mLayout2 = null;
    target.mLayout3 = null;
    target.mNoUser = null;
    target.cardMyTeam = null;
    target.cardCategorization = null;
    target.cardMyCourses = null;
    target.cardOpinionPoll = null;
    target.cardSurvey = null;
    target.cardSocial = null;
    target.cardLeaderBoard = null;
    target.cardCatelogue = null;
    target.cardToDoList = null;
  }
}
