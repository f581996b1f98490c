/*
 * Runs a two-step password recovery screen. The first submit sends the entered user ID, with a
 * fixed organization code, to a forgot-password endpoint. Once that succeeds or times out, the ID
 * fields lock, the OTP field appears, and every later submit verifies a six-digit OTP instead. The
 * isSubmitCalled flag, set only inside the first request's callbacks, picks the step. Request
 * fields are encrypted with DataSecurity and sent through the Retrofit interface built in
 * onCreate. A verified OTP passes the user ID, organization code and OTP to NewPasswordActivity
 * and closes this screen; other outcomes show a dialog or a toast.
 */
package com.zennenor.sampark.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.dialog.CustomAlertDialog;
import com.zennenor.sampark.extra.TamperCheck;
import com.zennenor.sampark.model.ModelAlertDialog;
import com.zennenor.sampark.model.ModelForgotPassword;
import com.zennenor.sampark.model.ModelForgotPasswordRequest;
import com.zennenor.sampark.model.ModelVerifyOTP;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.Connectivity;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.DataSecurity;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.StaticValues;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordActivity extends AppCompatActivity {

    /**
     * Built at the end of onCreate and null before then, so submit relies on onCreate having run.
     */
    private APIInterface apiInterface;
    /**
     * Replaced by each request; a callback dismisses whatever dialog the field holds when the
     * response arrives.
     */
    private ProgressDialog pDialog;
    /**
     * False selects the user-ID request. It becomes true only after a 200 response with a body or
     * a timeout failure, and nothing here resets it, so from then on every submit goes to OTP
     * verification.
     */
    private boolean isSubmitCalled = false;
    /**
     * Holds the last verify-OTP response body; it is only read inside the same callback that sets
     * it.
     */
    private boolean isOtp = false;

    /**
     * The view fields are package-private so the binding class can assign them, and they stay null
     * until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.userID)
    AppCompatEditText userID;

    @BindView(R.id.orgCode)
    AppCompatEditText orgCode;

    @BindView(R.id.otp)
    AppCompatEditText otp;

    @BindView(R.id.msg)
    AppCompatTextView msg;

    @BindView(R.id.btnSubmit)
    AppCompatButton btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // Binding must come before anything touches the view fields.
        ButterKnife.bind(this);

        //TAMPER CHECK IMPLEMENTATION
        if (StaticValues.IS_SIGN_ENABLE) {
            try {
                TamperCheck tamperCheck = new TamperCheck();
                boolean validate = tamperCheck.validateAppSignature(this);
                boolean isDebuggable = tamperCheck.checkDebuggable(this);
                int crack = tamperCheck.checkAppSignature(this);
                // Calling finish() does not leave onCreate, so the rest of the setup still runs;
                // the activity is only marked to close.
                if (!validate) {
                    finish();
                }
                if (isDebuggable) {
                    finish();
                }
                // Only a result of 0 counts as a pass; any other value closes the screen.
                if (0 != crack) {
                    finish();
                }

                // The screen also closes when StaticValues.readyToInit is false, even if all three
                // checks passed.
                if (!StaticValues.readyToInit) {
                    finish();
                }

            } catch (PackageManager.NameNotFoundException e) {
                // This exception is only logged, so the screen stays open when the package lookup
                // fails.
                LogPrint.errorStack(e);
            }
        }
        //SCREENSHOT PROTECTION IMPLEMENTATION
        if (StaticValues.IS_SCREENSHOT_DISABLED)
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);

        //Data Transfer Through Service Class
        apiInterface = ServiceClass.userBaseUrlRetrofitClient().create(APIInterface.class);

    }

    //SUBMIT BUTTON
    public void submit(View view) {
        // Both inputs are trimmed, so input made only of spaces counts as empty.
        String strUserID = userID.getText().toString().trim();
        String strOtp = otp.getText().toString().trim();
        // Offline submits only show an alert and leave isSubmitCalled unchanged, so the same step
        // runs again on retry.
        if (Connectivity.isConnected(this)) {
            if (!isSubmitCalled) {
                //Validation for UserID
                if (strUserID.length() < 1) {
                    userID.setError(getResources().getString(R.string.enter_userID));
                } else {
                    // The organization code sent is the fixed string shown, not text from the
                    // orgCode field.
                    callForgotPassword(strUserID, "iocl");
                }
            } else {
                //OTP part validation
                if (strUserID.length() < 1) {
                    userID.setError(getResources().getString(R.string.enter_userID));
                } else if (strOtp.length() < 1) {
                    otp.setError(getResources().getString(R.string.enter_otp));
                } else if (strOtp.length() != 6) {
                    otp.setError(getResources().getString(R.string.enter_valid_otp));
                } else {
                    callOTPVerification(strUserID, "iocl", strOtp);
                }
            }
        } else {
            // A single OK button with no title icon flags; the dialog can also be dismissed by the
            // back key or by tapping outside.
            ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
            modelAlertDialog.setSuccess(false);
            modelAlertDialog.setInfo(false);
            modelAlertDialog.setAlertTitle(getResources().getString(R.string.noConnection));
            modelAlertDialog.setAlertMsg(getResources().getString(R.string.noInternet));
            modelAlertDialog.setPositiveEnabled(true);
            modelAlertDialog.setNegativeEnabled(false);
            modelAlertDialog.setNeutralEnabled(false);
            modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));

            final CustomAlertDialog customAlertDialog = new CustomAlertDialog(this, modelAlertDialog);

            customAlertDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            customAlertDialog.setCancelable(true);
            customAlertDialog.setCanceledOnTouchOutside(true);

            customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                @Override
                public void onClick() {
                    customAlertDialog.dismiss();
                }
            });
            customAlertDialog.show();
        }
    }

    // FOR OTP VERIFICATION API
    private void callOTPVerification(String userID, String orgCode, String otp) {
        //Progress Dialog
        pDialog = new ProgressDialog(ForgotPasswordActivity.this, R.style.AppTheme_Dark_Dialog);
        // The progress dialog cannot be cancelled, which blocks a second submit while a request is
        // pending; both callbacks dismiss it.
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.setCancelable(false);
        pDialog.setMessage(getResources().getString(R.string.please_wait));
        pDialog.show();

        ModelVerifyOTP modelVerifyOTP = new ModelVerifyOTP();
        //Data Encryption
        try {
            // Each field is trimmed, encrypted, and the encrypted text is trimmed again before it
            // is stored.
            modelVerifyOTP.setUserID(DataSecurity.EncryptServerBody(userID.trim()).trim());
            modelVerifyOTP.setOrganizationCode(DataSecurity.EncryptServerBody(orgCode.trim()).trim());
            modelVerifyOTP.setOtp(DataSecurity.EncryptServerBody(otp.trim()).trim());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The call runs asynchronously, and Retrofit delivers these callbacks on the Android main
        // thread, so they can update the UI directly.
        apiInterface.verifyOTP(modelVerifyOTP).enqueue(new Callback<Boolean>() {
            @Override
            public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                pDialog.dismiss();
                try {
                    // Unboxing the body means a null body throws a NullPointerException here,
                    // which the catch below turns into the server-error toast.
                    isOtp = response.body();

                    // Success needs both HTTP 200 and a body of true; a 200 response with false
                    // shows the incorrect-OTP dialog.
                    if (response.code() == 200 && isOtp) {
                        Intent intent = new Intent(ForgotPasswordActivity.this, NewPasswordActivity.class);
                        // The extras carry the plain values given to this method, not their
                        // encrypted forms.
                        intent.putExtra("UserID", userID);
                        intent.putExtra("OrgCode", orgCode);
                        intent.putExtra("OTP", otp);
                        startActivity(intent);
                        // Closing this screen keeps the back key from returning to the OTP step.
                        finish();

                    } else {
                        ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
                        modelAlertDialog.setSuccess(false);
                        modelAlertDialog.setInfo(false);
                        modelAlertDialog.setAlertTitle("");
                        modelAlertDialog.setAlertMsg(getResources().getString(R.string.otp_not_correct));
                        modelAlertDialog.setPositiveEnabled(true);
                        modelAlertDialog.setNegativeEnabled(false);
                        modelAlertDialog.setNeutralEnabled(false);
                        modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));

                        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(ForgotPasswordActivity.this, modelAlertDialog);

                        customAlertDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                                WindowManager.LayoutParams.WRAP_CONTENT);
                        customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        customAlertDialog.setCancelable(true);
                        customAlertDialog.setCanceledOnTouchOutside(true);

                        customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                            @Override
                            public void onClick() {
                                customAlertDialog.dismiss();
                            }
                        });
                        customAlertDialog.show();
                    }
                } catch (Exception e) {
                    // This catches any failure while handling the response, including the
                    // null-body case above.
                    Toast.makeText(ForgotPasswordActivity.this,
                            getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Boolean> call, Throwable t) {
                // On a network failure the OTP step stays active, so the user can submit the same
                // OTP again.
                pDialog.dismiss();
                try {
                    Toast.makeText(ForgotPasswordActivity.this,
                            getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(ForgotPasswordActivity.this,
                            getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //FOR FORGOT PASSWORD API
    private void callForgotPassword(String userIDText, String orgCodeText) {
        //Progress Dialog
        pDialog = new ProgressDialog(ForgotPasswordActivity.this, R.style.AppTheme_Dark_Dialog);
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.setCancelable(false);
        pDialog.setMessage(getResources().getString(R.string.please_wait));
        pDialog.show();

        ModelForgotPasswordRequest modelForgotPasswordRequest = new ModelForgotPasswordRequest();
        //Data Encryption
        try {
            // Unlike the OTP request, the encrypted text is not trimmed; the user ID was already
            // trimmed in submit.
            modelForgotPasswordRequest.setUserId(DataSecurity.EncryptServerBody(userIDText));
            modelForgotPasswordRequest.setOrgCode(DataSecurity.EncryptServerBody(orgCodeText));
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiInterface.forgotPassword(modelForgotPasswordRequest).enqueue(new Callback<ModelForgotPassword>() {
            @Override
            public void onResponse(Call<ModelForgotPassword> call, Response<ModelForgotPassword> response) {
                pDialog.dismiss();
                try {
                    // A 200 response without a body takes the error branch, as any other status
                    // code does.
                    if (response.code() == 200 && response.body() != null) {
                        //Response success
                        isSubmitCalled = true;

                        // The masked email and mobile number fill the two placeholders of
                        // maskedOtpMsg, which is shown above the OTP field.
                        String email = response.body().getMaskEmail();
                        String mobileNumber = response.body().getMaskMobileNumber();

                        otp.setVisibility(View.VISIBLE);
                        String strMsg = getResources().getString(R.string.maskedOtpMsg, email, mobileNumber);
                        msg.setText(strMsg);
                        msg.setVisibility(View.VISIBLE);
                        //Disable UserId and orgCode
                        userID.setBackgroundDrawable(ContextCompat.getDrawable(ForgotPasswordActivity.this, R.drawable.password_back_disabled));
                        orgCode.setBackgroundDrawable(ContextCompat.getDrawable(ForgotPasswordActivity.this, R.drawable.password_back_disabled));
                        // Disabling both fields stops the user ID from changing between the
                        // request and OTP verification.
                        userID.setEnabled(false);
                        orgCode.setEnabled(false);
                        userID.setTextColor(Color.BLACK);
                        orgCode.setTextColor(Color.BLACK);
                    } else {
                        // A rejected user ID leaves isSubmitCalled false, so the next submit sends
                        // a new forgot-password request.
                        ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
                        modelAlertDialog.setSuccess(false);
                        modelAlertDialog.setInfo(false);
                        modelAlertDialog.setAlertTitle("");
                        modelAlertDialog.setAlertMsg(getResources().getString(R.string.incorrect_credential));
                        modelAlertDialog.setPositiveEnabled(true);
                        modelAlertDialog.setNegativeEnabled(false);
                        modelAlertDialog.setNeutralEnabled(false);
                        modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));

                        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(ForgotPasswordActivity.this, modelAlertDialog);

                        customAlertDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                                WindowManager.LayoutParams.WRAP_CONTENT);
                        customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        customAlertDialog.setCancelable(true);
                        customAlertDialog.setCanceledOnTouchOutside(true);

                        customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                            @Override
                            public void onClick() {
                                customAlertDialog.dismiss();
                                // Only the OK button clears the user ID; closing the dialog by
                                // back or outside tap keeps the text.
                                userID.setText("");
                            }
                        });
                        customAlertDialog.show();

                    }
                } catch (Exception e) {
                    // Any exception while updating the UI from the response ends in this toast
                    // instead of a crash.
                    Toast.makeText(ForgotPasswordActivity.this,
                            getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ModelForgotPassword> call, Throwable t) {
                pDialog.dismiss();
                try {
                    // A timeout is detected by the substring "timeout" in the localized message. A
                    // null message throws here and falls through to the toast in the catch.
                    if (t.getLocalizedMessage().contains("timeout")) {
                        // A timeout moves to the OTP step as a success does, but msg is shown
                        // without the masked email and mobile text being set.
                        isSubmitCalled = true;

                        otp.setVisibility(View.VISIBLE);
                        msg.setVisibility(View.VISIBLE);
                        //Disable UserID and orgCode
                        userID.setBackgroundDrawable(ContextCompat.getDrawable(ForgotPasswordActivity.this, R.drawable.password_back_disabled));
                        orgCode.setBackgroundDrawable(ContextCompat.getDrawable(ForgotPasswordActivity.this, R.drawable.password_back_disabled));
                        userID.setEnabled(false);
                        orgCode.setEnabled(false);
                        // The text colour here is white, while the success path sets black.
                        userID.setTextColor(Color.WHITE);
                        orgCode.setTextColor(Color.WHITE);

                    } else {
                        // Other failures keep the first step active, so the user can submit the
                        // user ID again.
                        Toast.makeText(ForgotPasswordActivity.this,
                                getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(ForgotPasswordActivity.this,
                            getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
