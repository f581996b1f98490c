/*
 * Connects the five view fields of ForgotPasswordActivity to views found by id under a root view,
 * and clears them again in unbind. The one-argument constructor uses the activity window's decor
 * view as that root. Each lookup throws if its view is missing or has another type, naming the
 * field in the message.
 */
package com.zennenor.sampark.view;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target, View source) {
    this.target = target;

    target.userID = Utils.findRequiredViewAsType(source, R.id.userID, "field 'userID'", AppCompatEditText.class);
    target.orgCode = Utils.findRequiredViewAsType(source, R.id.orgCode, "field 'orgCode'", AppCompatEditText.class);
    target.otp = Utils.findRequiredViewAsType(source, R.id.otp, "field 'otp'", AppCompatEditText.class);
    target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", AppCompatTextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    // The target is nulled before the fields, so a second unbind call always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userID = null;
    target.orgCode = null;
    target.otp = null;
    target.msg = null;
    target.btnSubmit = null;
  }
}
