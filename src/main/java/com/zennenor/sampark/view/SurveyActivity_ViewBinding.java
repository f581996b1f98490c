/*
 * Looks up the progress bar, empty-state text, toolbar and survey list of SurveyActivity by id,
 * stores them in its fields, and sets those fields back to null on unbind.
 */
package com.zennenor.sampark.view;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;

public class SurveyActivity_ViewBinding implements Unbinder {
  private SurveyActivity target;

  public SurveyActivity_ViewBinding(SurveyActivity target) {
    // Searches from the window's decor view, so the whole activity layout is covered.
    this(target, target.getWindow().getDecorView());
  }

  public SurveyActivity_ViewBinding(SurveyActivity target, View source) {
    this.target = target;

    // Throws if any required id is missing or holds a view of another type, naming the field in
    // the message.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mNoSurvey = Utils.findRequiredViewAsType(source, R.id.noSurvey, "field 'mNoSurvey'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRecyclerSurveyList = Utils.findRequiredViewAsType(source, R.id.recyclerSurveyList, "field 'mRecyclerSurveyList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SurveyActivity target = this.target;
    // Throws on a second unbind, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mNoSurvey = null;
    target.toolbar = null;
    target.mRecyclerSurveyList = null;
  }
}
