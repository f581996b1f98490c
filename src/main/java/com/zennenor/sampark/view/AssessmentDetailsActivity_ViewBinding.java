/*
 * Looks up each view that AssessmentDetailsActivity uses in a view tree and stores it in the
 * matching activity field, then clears those fields again on unbind. The one-argument constructor
 * passes the window's decor view to the two-argument constructor, which does every lookup. unbind
 * works once per binder instance, and a second call throws.
 */
package com.zennenor.sampark.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;

/**
 * Binder for AssessmentDetailsActivity's views (hand-written: ButterKnife runs without its processor).
 */
public class AssessmentDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. It is set to null by unbind, and that null is how a
     * repeated unbind is detected.
     */
    private AssessmentDetailsActivity target;

    @UiThread
    public AssessmentDetailsActivity_ViewBinding(AssessmentDetailsActivity target) {
        // Binds against the whole window, so the activity's content view must already be set or
        // the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AssessmentDetailsActivity_ViewBinding(AssessmentDetailsActivity target, View source) {
        this.target = target;

        // Each ButterKnife lookup throws if the id is not in source or the view is not of the
        // given class. The quoted text names the field in that error message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mImageCourse = Utils.findRequiredViewAsType(source, R.id.imageCourse, "field 'mImageCourse'", AppCompatImageView.class);
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.textAssessmentTitle, "field 'mTextTitle'", AppCompatTextView.class);
        target.mTextQuestions = Utils.findRequiredViewAsType(source, R.id.textQuestions, "field 'mTextQuestions'", AppCompatTextView.class);
        target.mTextDuration = Utils.findRequiredViewAsType(source, R.id.textDuration, "field 'mTextDuration'", AppCompatTextView.class);
        target.mTextPassMark = Utils.findRequiredViewAsType(source, R.id.textPassMark, "field 'mTextPassMark'", AppCompatTextView.class);
        target.mTextNegativeMarking = Utils.findRequiredViewAsType(source, R.id.textNegativeMarking, "field 'mTextNegativeMarking'", AppCompatTextView.class);
        target.mTextAttempts = Utils.findRequiredViewAsType(source, R.id.textAttempts, "field 'mTextAttempts'", AppCompatTextView.class);
        target.mTextLastResult = Utils.findRequiredViewAsType(source, R.id.textLastResult, "field 'mTextLastResult'", AppCompatTextView.class);
        target.mButtonStart = Utils.findRequiredViewAsType(source, R.id.btnStartAssessment, "field 'mButtonStart'", AppCompatButton.class);
        target.mButtonReview = Utils.findRequiredViewAsType(source, R.id.btnReview, "field 'mButtonReview'", AppCompatButton.class);
        target.mLayoutReview = Utils.findRequiredViewAsType(source, R.id.layoutReview, "field 'mLayoutReview'", LinearLayout.class);
        // The order of these lookups does not matter; each one writes a separate field.
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AssessmentDetailsActivity target = this.target;
        // Nothing is left to clear, so a second call throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binder's reference is dropped before the fields are cleared, so any later call fails
        // at the check above.
        this.target = null;

        // Nulling every bound field releases the activity's references to its views.
        target.toolbar = null;
        target.mImageCourse = null;
        target.mTextTitle = null;
        target.mTextQuestions = null;
        target.mTextDuration = null;
        target.mTextPassMark = null;
        target.mTextNegativeMarking = null;
        target.mTextAttempts = null;
        target.mTextLastResult = null;
        target.mButtonStart = null;
        target.mButtonReview = null;
        target.mLayoutReview = null;
        target.mProgressBar = null;
    }
}
