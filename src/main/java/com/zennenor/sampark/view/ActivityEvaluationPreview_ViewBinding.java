/*
 * Connects ActivityEvaluationPreview's annotated view fields to the views in its layout and clears
 * them again. The one-argument constructor searches the activity's window decor view. Both paths
 * assign all twelve fields through findRequiredViewAsType, which throws when an id is missing or
 * the view has another type. unbind nulls the same twelve fields and works once; a second call
 * throws.
 */
package com.zennenor.sampark.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;

public class ActivityEvaluationPreview_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. It also serves as the marker that prevents a second
   * unbind.
   */
  private ActivityEvaluationPreview target;

  @UiThread
  public ActivityEvaluationPreview_ViewBinding(ActivityEvaluationPreview target) {
    // The decor view is the root of the whole window, so this only finds the views after the
    // activity has called setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityEvaluationPreview_ViewBinding(ActivityEvaluationPreview target, View source) {
    this.target = target;

    // The quoted text names the field and is used only in the error message when the view cannot
    // be found or cast.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviewEval, "field 'recyclerView'", RecyclerView.class);
    target.buttonExportToPDF = Utils.findRequiredViewAsType(source, R.id.btnExportToPdf, "field 'buttonExportToPDF'", AppCompatButton.class);
    target.buttonCancelPreview = Utils.findRequiredViewAsType(source, R.id.btnCancelPreview, "field 'buttonCancelPreview'", AppCompatButton.class);
    target.textAuthName = Utils.findRequiredViewAsType(source, R.id.autherName, "field 'textAuthName'", AppCompatTextView.class);
    target.textStoreName = Utils.findRequiredViewAsType(source, R.id.storeName, "field 'textStoreName'", AppCompatTextView.class);
    target.textEvalDate = Utils.findRequiredViewAsType(source, R.id.evalDate, "field 'textEvalDate'", AppCompatTextView.class);
    target.textTotalScore = Utils.findRequiredViewAsType(source, R.id.totalScore, "field 'textTotalScore'", AppCompatTextView.class);
    target.textObtainedMarks = Utils.findRequiredViewAsType(source, R.id.obtainedMarks, "field 'textObtainedMarks'", AppCompatTextView.class);
    target.extremeViolationCount = Utils.findRequiredViewAsType(source, R.id.extremeViolationCount, "field 'extremeViolationCount'", AppCompatTextView.class);
    target.starRating = Utils.findRequiredViewAsType(source, R.id.starRating, "field 'starRating'", AppCompatTextView.class);
    target.auditInPresenseOf = Utils.findRequiredViewAsType(source, R.id.auditInPresenseOf, "field 'auditInPresenseOf'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityEvaluationPreview target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated call fails at the check above.
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.buttonExportToPDF = null;
    target.buttonCancelPreview = null;
    target.textAuthName = null;
    target.textStoreName = null;
    target.textEvalDate = null;
    target.textTotalScore = null;
    target.textObtainedMarks = null;
    target.extremeViolationCount = null;
    target.starRating = null;
    target.auditInPresenseOf = null;
  }
}
