/*
 * Finds the preview and close buttons of ActivityPostEvalSubmit under a root view, the decor view
 * by default, and assigns them to its fields. unbind sets the fields to null and throws if called
 * twice.
 */
package com.zennenor.sampark.view;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;

public class ActivityPostEvalSubmit_ViewBinding implements Unbinder {
  private ActivityPostEvalSubmit target;

  public ActivityPostEvalSubmit_ViewBinding(ActivityPostEvalSubmit target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityPostEvalSubmit_ViewBinding(ActivityPostEvalSubmit target, View source) {
    this.target = target;

    // A lookup throws, naming the field, when a button ID is missing under source or its view is
    // not an AppCompatButton.
    target.btnPreviewEval = Utils.findRequiredViewAsType(source, R.id.button_preview_eval, "field 'btnPreviewEval'", AppCompatButton.class);
    target.btnCloseEval = Utils.findRequiredViewAsType(source, R.id.button_close_eval, "field 'btnCloseEval'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    ActivityPostEvalSubmit target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPreviewEval = null;
    target.btnCloseEval = null;
  }
}
