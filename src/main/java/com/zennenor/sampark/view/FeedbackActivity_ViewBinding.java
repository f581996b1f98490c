/*
 * Sets FeedbackActivity's toolbar, question container, empty-text, submit button and progress bar
 * from its layout, and clears them on unbind. The @UiThread and @CallSuper marks are lint
 * annotations: binding must run on the main thread, and any override of unbind must call this one.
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

/**
 * Binder for FeedbackActivity's views (hand-written: ButterKnife runs without its processor).
 */
public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        // Binds against the decor view, the root of the activity's whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
        this.target = target;

        // Each id is required: if it is absent, or the view has another type, the call throws with
        // the field name in its message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mLayoutQuestions = Utils.findRequiredViewAsType(source, R.id.layoutFeedbackQuestions, "field 'mLayoutQuestions'", LinearLayout.class);
        target.mTextNoFeedback = Utils.findRequiredViewAsType(source, R.id.textNoFeedback, "field 'mTextNoFeedback'", AppCompatTextView.class);
        target.mButtonSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmitFeedback, "field 'mButtonSubmit'", AppCompatButton.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FeedbackActivity target = this.target;
        // A repeated unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.mLayoutQuestions = null;
        target.mTextNoFeedback = null;
        target.mButtonSubmit = null;
        target.mProgressBar = null;
    }
}
