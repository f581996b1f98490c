/*
 * Connects the views of an ActivityProcessEvalQuestions screen to its fields by resource id and
 * disconnects them again. The constructor looks each view up under a root view and assigns it to
 * the target's field, and unbind sets all eighteen of those fields back to null. A caller uses it
 * in two steps: construct it once the layout is set, then call unbind once when the views are no
 * longer needed.
 */
package com.zennenor.sampark.view;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;

public class ActivityProcessEvalQuestions_ViewBinding implements Unbinder {
  private ActivityProcessEvalQuestions target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set.
   */
  @UiThread
  public ActivityProcessEvalQuestions_ViewBinding(ActivityProcessEvalQuestions target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityProcessEvalQuestions_ViewBinding(ActivityProcessEvalQuestions target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message, so a layout change that drops or retypes one of these ids fails here.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.containerProcessEval, "field 'mViewPager'", ViewPager.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.mQuestionNumber = Utils.findRequiredViewAsType(source, R.id.questionNumber, "field 'mQuestionNumber'", AppCompatTextView.class);
    target.mQuestionText = Utils.findRequiredViewAsType(source, R.id.questionText, "field 'mQuestionText'", AppCompatTextView.class);
    target.mListOptions = Utils.findRequiredViewAsType(source, R.id.listOptions, "field 'mListOptions'", ListView.class);
    target.mButtonSubmit = Utils.findRequiredViewAsType(source, R.id.buttonSubmit, "field 'mButtonSubmit'", AppCompatButton.class);
    target.mButtonPrev = Utils.findRequiredViewAsType(source, R.id.buttonPrev, "field 'mButtonPrev'", AppCompatImageView.class);
    target.mButtonNext = Utils.findRequiredViewAsType(source, R.id.buttonNext, "field 'mButtonNext'", AppCompatImageView.class);
    target.subjectiveAnswer = Utils.findRequiredViewAsType(source, R.id.subjectiveassesment, "field 'subjectiveAnswer'", AppCompatEditText.class);
    target.subjectivecountassessment = Utils.findRequiredViewAsType(source, R.id.subjectiveAnsTextCountAssessment, "field 'subjectivecountassessment'", AppCompatTextView.class);
    target.textQuestionMarks = Utils.findRequiredViewAsType(source, R.id.textQuestionMarks, "field 'textQuestionMarks'", AppCompatTextView.class);
    target.textQuestionTotalMarks = Utils.findRequiredViewAsType(source, R.id.textQuestiontotalMarks, "field 'textQuestionTotalMarks'", AppCompatTextView.class);
    target.buttonNA = Utils.findRequiredViewAsType(source, R.id.btnNA, "field 'buttonNA'", AppCompatButton.class);
    target.editReview = Utils.findRequiredViewAsType(source, R.id.editReview, "field 'editReview'", EditText.class);
    target.layoutOptions = Utils.findRequiredViewAsType(source, R.id.layoutOptions, "field 'layoutOptions'", LinearLayout.class);
    target.layoutQueDetails = Utils.findRequiredViewAsType(source, R.id.layoutQueDetails, "field 'layoutQueDetails'", RelativeLayout.class);
    target.layoutListContainer = Utils.findRequiredViewAsType(source, R.id.layoutListContainer, "field 'layoutListContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityProcessEvalQuestions target = this.target;
    // The target is cleared before the fields, so a second call finds null and throws rather than
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to its views.
    target.toolbar = null;
    target.mViewPager = null;
    target.recyclerView = null;
    target.mQuestionNumber = null;
    target.mQuestionText = null;
    target.mListOptions = null;
    target.mButtonSubmit = null;
    target.mButtonPrev = null;
    target.mButtonNext = null;
    target.subjectiveAnswer = null;
    target.subjectivecountassessment = null;
    target.textQuestionMarks = null;
    target.textQuestionTotalMarks = null;
    target.buttonNA = null;
    target.editReview = null;
    target.layoutOptions = null;
    target.layoutQueDetails = null;
    target.layoutListContainer = null;
  }
}
