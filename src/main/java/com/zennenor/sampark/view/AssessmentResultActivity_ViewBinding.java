/*
 * Looks up the six views AssessmentResultActivity uses and assigns them to its fields, then nulls
 * them on unbind. The one-argument constructor passes the window's decor view to the two-argument
 * one, and unbind may run only once per binder.
 */
package com.zennenor.sampark.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;

/**
 * Binder for AssessmentResultActivity's views (hand-written: ButterKnife runs without its processor).
 */
public class AssessmentResultActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here means the bindings are already gone.
     */
    private AssessmentResultActivity target;

    @UiThread
    public AssessmentResultActivity_ViewBinding(AssessmentResultActivity target) {
        // The decor view covers the whole window, so setContentView must come before this
        // constructor.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AssessmentResultActivity_ViewBinding(AssessmentResultActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view has another class. The
        // quoted string names the field in the error.
        target.mTextResult = Utils.findRequiredViewAsType(source, R.id.textResult, "field 'mTextResult'", AppCompatTextView.class);
        target.mTextMarks = Utils.findRequiredViewAsType(source, R.id.textMarks, "field 'mTextMarks'", AppCompatTextView.class);
        target.mTextStatus = Utils.findRequiredViewAsType(source, R.id.textStatus, "field 'mTextStatus'", AppCompatTextView.class);
        target.mTextAttemptsLeft = Utils.findRequiredViewAsType(source, R.id.textAttemptsLeft, "field 'mTextAttemptsLeft'", AppCompatTextView.class);
        target.mButtonRetake = Utils.findRequiredViewAsType(source, R.id.btnRetake, "field 'mButtonRetake'", AppCompatButton.class);
        target.mButtonDone = Utils.findRequiredViewAsType(source, R.id.btnDone, "field 'mButtonDone'", AppCompatButton.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AssessmentResultActivity target = this.target;
        // A repeated unbind throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field releases the activity's references to these views.
        target.mTextResult = null;
        target.mTextMarks = null;
        target.mTextStatus = null;
        target.mTextAttemptsLeft = null;
        target.mButtonRetake = null;
        target.mButtonDone = null;
    }
}
