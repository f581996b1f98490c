/*
 * Wires the fourteen quiz screen views of SocialQuizQuestionsActivity to its fields by id and sets
 * them to null again on unbind. The one-argument constructor searches the activity's whole window;
 * the two-argument one searches any given root view. Every lookup is required, so a layout lacking
 * any of these ids, or holding a view of another type, makes construction throw. unbind may run
 * once only, and afterwards every bound field is null, so the activity must not touch these views
 * after that.
 */
package com.zennenor.sampark.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;

public class SocialQuizQuestionsActivity_ViewBinding implements Unbinder {
  private SocialQuizQuestionsActivity target;

  public SocialQuizQuestionsActivity_ViewBinding(SocialQuizQuestionsActivity target) {
    // Uses the window's decor view as the root, so views anywhere in the activity layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target is stored first so unbind can later clear the same activity's fields.
   */
  public SocialQuizQuestionsActivity_ViewBinding(SocialQuizQuestionsActivity target, View source) {
    this.target = target;

    // Each lookup checks the view's type as well as its id; the quoted field name is used in the
    // error message if it fails.
    target.mQuestionNumber = Utils.findRequiredViewAsType(source, R.id.questionNumber, "field 'mQuestionNumber'", AppCompatTextView.class);
    target.mQuestionText = Utils.findRequiredViewAsType(source, R.id.questionText, "field 'mQuestionText'", AppCompatTextView.class);
    target.mListOptions = Utils.findRequiredViewAsType(source, R.id.listOptions, "field 'mListOptions'", ListView.class);
    target.mButtonSubmit = Utils.findRequiredViewAsType(source, R.id.buttonSubmit, "field 'mButtonSubmit'", AppCompatButton.class);
    // Bound to the view with id buttonCloseQuizReview; the field name and the id differ, so both
    // must change together.
    target.mButtonCloseReview = Utils.findRequiredViewAsType(source, R.id.buttonCloseQuizReview, "field 'mButtonCloseReview'", AppCompatButton.class);
    target.mButtonPrev = Utils.findRequiredViewAsType(source, R.id.buttonPrev, "field 'mButtonPrev'", AppCompatImageView.class);
    target.mButtonNext = Utils.findRequiredViewAsType(source, R.id.buttonNext, "field 'mButtonNext'", AppCompatImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    // The question and option areas, the bottom buttons and the success area are bound as layouts,
    // so their visibility can be switched as whole groups.
    target.layoutQuizQuestions = Utils.findRequiredViewAsType(source, R.id.layout_quiz_question, "field 'layoutQuizQuestions'", RelativeLayout.class);
    target.layoutQuizOptions = Utils.findRequiredViewAsType(source, R.id.layout_quiz_options, "field 'layoutQuizOptions'", RelativeLayout.class);
    target.mButtonReviewQuiz = Utils.findRequiredViewAsType(source, R.id.button_review_quiz, "field 'mButtonReviewQuiz'", AppCompatButton.class);
    target.layoutBottomButtons = Utils.findRequiredViewAsType(source, R.id.layout_bottom_buttons, "field 'layoutBottomButtons'", LinearLayout.class);
    target.layoutQuizSuccess = Utils.findRequiredViewAsType(source, R.id.layout_quiz_success, "field 'layoutQuizSuccess'", RelativeLayout.class);
    // Bound to the view with id button_goto_quiz, whose name differs from the field name.
    target.mButtonBackToQuiz = Utils.findRequiredViewAsType(source, R.id.button_goto_quiz, "field 'mButtonBackToQuiz'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    SocialQuizQuestionsActivity target = this.target;
    // Guards against a second call, since target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to the views, so they are not held after
    // unbinding.
    target.mQuestionNumber = null;
    target.mQuestionText = null;
    target.mListOptions = null;
    target.mButtonSubmit = null;
    target.mButtonCloseReview = null;
    target.mButtonPrev = null;
    target.mButtonNext = null;
    target.mProgressBar = null;
    target.layoutQuizQuestions = null;
    target.layoutQuizOptions = null;
    target.mButtonReviewQuiz = null;
    target.layoutBottomButtons = null;
    target.layoutQuizSuccess = null;
    target.mButtonBackToQuiz = null;
  }
}
