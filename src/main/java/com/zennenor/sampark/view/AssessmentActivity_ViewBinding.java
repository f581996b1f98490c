/*
 * Finds each of AssessmentActivity's question views by id in a root view, casts it to the declared
 * widget type, and stores it in the activity's field. unbind releases them again. No toolbar is
 * bound for this screen. mButtonPrev and mButtonNext are AppCompatImageView while mButtonSubmit is
 * an AppCompatButton, so the layout must use those exact types or binding throws.
 */
package com.zennenor.sampark.view;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;

/**
 * Binder for AssessmentActivity's eight views (hand-written: ButterKnife runs without its processor).
 */
public class AssessmentActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and set to null by unbind, which uses that null to reject a second
     * call.
     */
    private AssessmentActivity target;

    @UiThread
    public AssessmentActivity_ViewBinding(AssessmentActivity target) {
        // Searches from the window's decor view, so the activity's content view has to be set
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AssessmentActivity_ViewBinding(AssessmentActivity target, View source) {
        this.target = target;

        target.mQuestionNumber = Utils.findRequiredViewAsType(source, R.id.questionNumber, "field 'mQuestionNumber'", AppCompatTextView.class);
        target.mQuestionText = Utils.findRequiredViewAsType(source, R.id.questionText, "field 'mQuestionText'", AppCompatTextView.class);
        // The options come from a ListView, not a RecyclerView, so changing the layout's widget
        // means changing the type here too.
        target.mListOptions = Utils.findRequiredViewAsType(source, R.id.listOptions, "field 'mListOptions'", ListView.class);
        target.mQuestionTime = Utils.findRequiredViewAsType(source, R.id.questionTime, "field 'mQuestionTime'", AppCompatTextView.class);
        target.mButtonPrev = Utils.findRequiredViewAsType(source, R.id.buttonPrev, "field 'mButtonPrev'", AppCompatImageView.class);
        target.mButtonSubmit = Utils.findRequiredViewAsType(source, R.id.buttonSubmit, "field 'mButtonSubmit'", AppCompatButton.class);
        target.mButtonNext = Utils.findRequiredViewAsType(source, R.id.buttonNext, "field 'mButtonNext'", AppCompatImageView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AssessmentActivity target = this.target;
        // Throws on a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mQuestionNumber = null;
        target.mQuestionText = null;
        target.mListOptions = null;
        target.mQuestionTime = null;
        target.mButtonPrev = null;
        target.mButtonSubmit = null;
        target.mButtonNext = null;
        target.mProgressBar = null;
    }
}
