/*
 * Assigns twenty-five view fields of QRCodeScanActivity from ids under a root view and nulls the
 * same fields on unbind. It follows the same lifecycle as the other binding: it runs after
 * setContentView, and each instance unbinds once. Several fields are named differently from their
 * ids, so match them by the id passed, not by the field name.
 */
package com.zennenor.sampark.view;

import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennenor.sampark.R;
import com.google.android.material.appbar.AppBarLayout;

public class QRCodeScanActivity_ViewBinding implements Unbinder {
  private QRCodeScanActivity target;

  /**
   * Searches from the decor view, which holds the whole content layout.
   */
  public QRCodeScanActivity_ViewBinding(QRCodeScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QRCodeScanActivity_ViewBinding(QRCodeScanActivity target, View source) {
    this.target = target;

    // Each typed lookup throws, naming the field, if the id is absent or belongs to a view of
    // another class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // appBarLayout takes R.id.appBar.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBarLayout'", AppBarLayout.class);
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.cameraView, "field 'cameraView'", SurfaceView.class);
    target.submitOptImg = Utils.findRequiredViewAsType(source, R.id.submitOptImg, "field 'submitOptImg'", AppCompatImageView.class);
    // scanner is found with findRequiredView and no class check, so any view type under R.id.line
    // is accepted.
    target.scanner = Utils.findRequiredView(source, R.id.line, "field 'scanner'");
    target.textOr = Utils.findRequiredViewAsType(source, R.id.textOr, "field 'textOr'", AppCompatTextView.class);
    target.orLayout = Utils.findRequiredViewAsType(source, R.id.orLayout, "field 'orLayout'", RelativeLayout.class);
    target.userNameValue = Utils.findRequiredViewAsType(source, R.id.userNameValue, "field 'userNameValue'", AppCompatTextView.class);
    target.userEmailValue = Utils.findRequiredViewAsType(source, R.id.userEmailValue, "field 'userEmailValue'", AppCompatTextView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", AppCompatButton.class);
    target.btnOK = Utils.findRequiredViewAsType(source, R.id.btnOK, "field 'btnOK'", AppCompatButton.class);
    target.dataLayout = Utils.findRequiredViewAsType(source, R.id.dataLayout, "field 'dataLayout'", LinearLayout.class);
    target.wrongQRLayout = Utils.findRequiredViewAsType(source, R.id.wrongQRLayout, "field 'wrongQRLayout'", LinearLayout.class);
    target.successLayout = Utils.findRequiredViewAsType(source, R.id.successLayout, "field 'successLayout'", LinearLayout.class);
    target.failLayout = Utils.findRequiredViewAsType(source, R.id.failLayout, "field 'failLayout'", LinearLayout.class);
    target.scanLayout = Utils.findRequiredViewAsType(source, R.id.scanLayout, "field 'scanLayout'", RelativeLayout.class);
    target.btnScanAgain = Utils.findRequiredViewAsType(source, R.id.btnScanAgain, "field 'btnScanAgain'", AppCompatButton.class);
    target.editEnterOTP = Utils.findRequiredViewAsType(source, R.id.editEnterOTP, "field 'editEnterOTP'", AppCompatEditText.class);
    // progressBar reads R.id.progressAttendance, and relativeLayoutOTP reads R.id.layout_top.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressAttendance, "field 'progressBar'", ProgressBar.class);
    target.relativeLayoutOTP = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'relativeLayoutOTP'", RelativeLayout.class);
    // buttonResendOTP is the view R.id.button_send_otp, while buttonSendMobNumToGetOTP below is
    // R.id.button_resend_otp_mobilenum; linearLayoutResendOtp is R.id.layout_resend_otp.
    target.buttonResendOTP = Utils.findRequiredViewAsType(source, R.id.button_send_otp, "field 'buttonResendOTP'", AppCompatButton.class);
    target.linearLayoutResendOtp = Utils.findRequiredViewAsType(source, R.id.layout_resend_otp, "field 'linearLayoutResendOtp'", LinearLayout.class);
    target.editEnterMobileNum = Utils.findRequiredViewAsType(source, R.id.edit_mobile_number, "field 'editEnterMobileNum'", AppCompatEditText.class);
    target.buttonSendMobNumToGetOTP = Utils.findRequiredViewAsType(source, R.id.button_resend_otp_mobilenum, "field 'buttonSendMobNumToGetOTP'", AppCompatButton.class);
    target.buttonCancelResendOTP = Utils.findRequiredViewAsType(source, R.id.button_cancel_resend_otp, "field 'buttonCancelResendOTP'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    QRCodeScanActivity target = this.target;
    // Throws on a second call; target is nulled before the fields, so the binding cannot clear
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the twenty-five fields set in the constructor is nulled here, so the activity holds
    // no references to these views after unbind.
    target.toolbar = null;
    target.appBarLayout = null;
    target.cameraView = null;
    target.submitOptImg = null;
    target.scanner = null;
    target.textOr = null;
    target.orLayout = null;
    target.userNameValue = null;
    target.userEmailValue = null;
    target.btnCancel = null;
    target.btnOK = null;
    target.dataLayout = null;
    target.wrongQRLayout = null;
    target.successLayout = null;
    target.failLayout = null;
    target.scanLayout = null;
    target.btnScanAgain = null;
    target.editEnterOTP = null;
    target.progressBar = null;
    target.relativeLayoutOTP = null;
    target.buttonResendOTP = null;
    target.linearLayoutResendOtp = null;
    target.editEnterMobileNum = null;
    target.buttonSendMobNumToGetOTP = null;
    target.buttonCancelResendOTP = null;
  }
}
