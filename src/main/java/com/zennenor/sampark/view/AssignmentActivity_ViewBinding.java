/*
 * Looks up the fourteen views AssignmentActivity uses, including its form and submission layouts,
 * and assigns them to its fields, then nulls them all on unbind. The one-argument constructor
 * passes the window's decor view to the two-argument constructor, which does the lookups. Each
 * binder can unbind only once.
 */
package com.zennenor.sampark.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;

/**
 * Binder for AssignmentActivity's views (hand-written: ButterKnife runs without its processor).
 */
public class AssignmentActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private AssignmentActivity target;

    @UiThread
    public AssignmentActivity_ViewBinding(AssignmentActivity target) {
        // Binds against the whole window, so the content view must be set before this constructor
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AssignmentActivity_ViewBinding(AssignmentActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is not found in source or the view is not of the given
        // class. The quoted text names the field in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.textAssignmentTitle, "field 'mTextTitle'", AppCompatTextView.class);
        target.mTextDescription = Utils.findRequiredViewAsType(source, R.id.textAssignmentDescription, "field 'mTextDescription'", AppCompatTextView.class);
        target.mTextLastDate = Utils.findRequiredViewAsType(source, R.id.textLastDate, "field 'mTextLastDate'", AppCompatTextView.class);
        // The form and submission layouts are bound as plain LinearLayouts; the activity switches
        // between them by changing their visibility.
        target.mLayoutForm = Utils.findRequiredViewAsType(source, R.id.layoutAssignmentForm, "field 'mLayoutForm'", LinearLayout.class);
        target.mEditAnswer = Utils.findRequiredViewAsType(source, R.id.editAssignmentAnswer, "field 'mEditAnswer'", AppCompatEditText.class);
        target.mButtonChooseFile = Utils.findRequiredViewAsType(source, R.id.btnChooseFile, "field 'mButtonChooseFile'", AppCompatButton.class);
        target.mTextFileName = Utils.findRequiredViewAsType(source, R.id.textFileName, "field 'mTextFileName'", AppCompatTextView.class);
        // The submit button is bound here too, so it can be disabled during an upload.
        target.mButtonSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmitAssignment, "field 'mButtonSubmit'", AppCompatButton.class);
        target.mLayoutSubmission = Utils.findRequiredViewAsType(source, R.id.layoutSubmission, "field 'mLayoutSubmission'", LinearLayout.class);
        target.mTextSubmittedAnswer = Utils.findRequiredViewAsType(source, R.id.textSubmittedAnswer, "field 'mTextSubmittedAnswer'", AppCompatTextView.class);
        target.mTextSubmittedFile = Utils.findRequiredViewAsType(source, R.id.textSubmittedFile, "field 'mTextSubmittedFile'", AppCompatTextView.class);
        target.mTextStatus = Utils.findRequiredViewAsType(source, R.id.textAssignmentStatus, "field 'mTextStatus'", AppCompatTextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AssignmentActivity target = this.target;
        // The reference is already null, so the bindings were cleared by an earlier call and this
        // one throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropped before the fields are cleared, so any later call fails at the check above.
        this.target = null;

        // Nulling every bound field releases the activity's references to its views, including the
        // two layouts and the edit box.
        target.toolbar = null;
        target.mTextTitle = null;
        target.mTextDescription = null;
        target.mTextLastDate = null;
        target.mLayoutForm = null;
        target.mEditAnswer = null;
        target.mButtonChooseFile = null;
        target.mTextFileName = null;
        target.mButtonSubmit = null;
        target.mLayoutSubmission = null;
        target.mTextSubmittedAnswer = null;
        target.mTextSubmittedFile = null;
        target.mTextStatus = null;
        target.mProgressBar = null;
    }
}
