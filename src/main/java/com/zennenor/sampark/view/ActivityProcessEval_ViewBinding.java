/*
 * Connects the nine views of ActivityProcessEval to its fields by resource id and clears them
 * again. The constructor looks each view up and assigns it, and unbind nulls the same fields and
 * forbids a second call. It is meant to be constructed after the layout is set and unbound once.
 */
package com.zennenor.sampark.view;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;

public class ActivityProcessEval_ViewBinding implements Unbinder {
  private ActivityProcessEval target;

  @UiThread
  public ActivityProcessEval_ViewBinding(ActivityProcessEval target) {
    // Looks the views up under the decor view, so setContentView must run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityProcessEval_ViewBinding(ActivityProcessEval target, View source) {
    this.target = target;

    // A missing id or a view of another type throws here, with the field name in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textEvalTitle = Utils.findRequiredViewAsType(source, R.id.eval_title, "field 'textEvalTitle'", AppCompatTextView.class);
    target.textObjective = Utils.findRequiredViewAsType(source, R.id.objective, "field 'textObjective'", AppCompatTextView.class);
    target.textAuthor = Utils.findRequiredViewAsType(source, R.id.auther, "field 'textAuthor'", AppCompatTextView.class);
    target.btnSelectDate = Utils.findRequiredViewAsType(source, R.id.button_select_date, "field 'btnSelectDate'", AppCompatEditText.class);
    target.buttonStartEval = Utils.findRequiredViewAsType(source, R.id.buttonStartEval, "field 'buttonStartEval'", AppCompatButton.class);
    target.storeSelectionSpinner = Utils.findRequiredViewAsType(source, R.id.selectStoreSpinner, "field 'storeSelectionSpinner'", Spinner.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.evalProgress, "field 'progressBar'", ProgressBar.class);
    target.autoCompleteSupervisorName = Utils.findRequiredViewAsType(source, R.id.supervisorName, "field 'autoCompleteSupervisorName'", AutoCompleteTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityProcessEval target = this.target;
    // Clearing the target first makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.textEvalTitle = null;
    target.textObjective = null;
    target.textAuthor = null;
    target.btnSelectDate = null;
    target.buttonStartEval = null;
    target.storeSelectionSpinner = null;
    target.progressBar = null;
    target.autoCompleteSupervisorName = null;
  }
}
