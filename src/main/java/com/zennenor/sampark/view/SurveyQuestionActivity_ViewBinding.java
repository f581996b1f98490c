/*
 * Wires a SurveyQuestionActivity's toolbar, progress bar, purpose text, question container and
 * submit button from a view tree into the activity's fields, and clears them again on unbind. Each
 * lookup is required, so a view that is absent or of another type makes construction fail, with
 * the field's name in the message.
 */
package com.zennenor.sampark.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;

public class SurveyQuestionActivity_ViewBinding implements Unbinder {
  private SurveyQuestionActivity target;

  @UiThread
  public SurveyQuestionActivity_ViewBinding(SurveyQuestionActivity target) {
    // Binding against the window's decor view lets the lookups reach any view in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SurveyQuestionActivity_ViewBinding(SurveyQuestionActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mSurveyPurpose = Utils.findRequiredViewAsType(source, R.id.surveyPurpose, "field 'mSurveyPurpose'", AppCompatTextView.class);
    target.mLayoutSurveyQuestions = Utils.findRequiredViewAsType(source, R.id.layoutSurveyQuestions, "field 'mLayoutSurveyQuestions'", LinearLayout.class);
    target.mButtonSubmitSurvey = Utils.findRequiredViewAsType(source, R.id.buttonSubmitSurvey, "field 'mButtonSubmitSurvey'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SurveyQuestionActivity target = this.target;
    // Unbind works once: the first call sets target to null, so a second call throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mProgressBar = null;
    target.mSurveyPurpose = null;
    target.mLayoutSurveyQuestions = null;
    target.mButtonSubmitSurvey = null;
  }
}
