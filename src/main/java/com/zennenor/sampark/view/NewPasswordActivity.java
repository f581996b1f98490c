/*
 * Lets a user set a new password using the user ID, organization code and OTP passed in by the
 * launching screen. submit checks the connection and the two entries, encrypts each field with
 * DataSecurity, and hands the model to submitNewPassword. That method shows a blocking progress
 * dialog while Retrofit sends the request. A true reply opens LoginActivity and closes this
 * screen; a false reply, a 400 error or a network failure shows one of two alert dialogs instead.
 */
package com.zennenor.sampark.view;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.dialog.CustomAlertDialog;
import com.zennenor.sampark.model.ModelAlertDialog;
import com.zennenor.sampark.model.ModelNewPassword;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.Connectivity;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.DataSecurity;
import com.zennenor.sampark.utils.StaticValues;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewPasswordActivity extends AppCompatActivity {

    /**
     * Read once from the intent extras in onCreate and kept as plain text until submit encrypts
     * them.
     */
    private String userID, orgCode;
    private String otp;
    /**
     * Created anew on each submission and dismissed at the start of both callbacks.
     */
    private ProgressDialog pDialog;
    @BindView(R.id.newPassword)
    AppCompatEditText newPassword;
    @BindView(R.id.reTypePassword)
    AppCompatEditText reTypePassword;
    private APIInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_password);
        ButterKnife.bind(this);
        if(StaticValues.IS_SCREENSHOT_DISABLED)
        {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        // Reads the string extras UserID, OrgCode and OTP from the launching intent.
        userID = getIntent().getExtras().getString("UserID");
        orgCode = getIntent().getExtras().getString("OrgCode");
        otp = getIntent().getExtras().getString("OTP");
        apiInterface = ServiceClass.userBaseUrlRetrofitClient().create(APIInterface.class);
    }

    public void submit(View view) {
        // Both entries are trimmed first, so a password made only of spaces counts as empty.
        String newPasswordText = newPassword.getText().toString().trim();
        String reTypeText = reTypePassword.getText().toString().trim();

        // Without a connection no validation runs and only the offline dialog is shown.
        if (Connectivity.isConnected(this)) {

            // The checks run in order and only the first failure sets an error: empty new
            // password, new password under 5 characters, empty retype, retype under 5 characters,
            // then a mismatch. For example, "abc" and "abcd" stop at the second check, because the
            // new password has only 3 characters.
            if (TextUtils.isEmpty(newPasswordText) && newPasswordText.length() < 5) {
                newPassword.setError(getResources().getString(R.string.enter_newPassword));
            } else if ((newPasswordText.length() < 5)) {
                newPassword.setError(getResources().getString(R.string.passwordfive));
            } else if (TextUtils.isEmpty(reTypeText)) {
                reTypePassword.setError(getResources().getString(R.string.enter_confirmPassword));
            } else if ((reTypeText.length() < 5)) {
                reTypePassword.setError(getResources().getString(R.string.passwordfive));
            } else if (!reTypeText.equals(newPasswordText)) {
                reTypePassword.setError(getResources().getString(R.string.enter_confirmPassword_sameError));
            } else {

                // Each value is trimmed, encrypted with EncryptServerBody, and the result trimmed
                // again before it goes into the request model.
                ModelNewPassword modelNewPassword = new ModelNewPassword();
                try {
                    modelNewPassword.setUserID(DataSecurity.EncryptServerBody(userID.trim()).trim());
                    modelNewPassword.setOrganizationCode(DataSecurity.EncryptServerBody(orgCode.trim()).trim());
                    modelNewPassword.setOtp(DataSecurity.EncryptServerBody(otp.trim()).trim());
                    modelNewPassword.setNewPassword(DataSecurity.EncryptServerBody(newPasswordText.trim()).trim());
                    modelNewPassword.setDob("");
                    modelNewPassword.setConfirmPassword(DataSecurity.EncryptServerBody(reTypeText.trim()).trim());
                } catch (Exception e) {
                    // An encryption error is only printed, and the model is still submitted with
                    // the fields that were set before it.
                    e.printStackTrace();
                }
                submitNewPassword(modelNewPassword);
            }
        } else {
            // Offline dialog with a single OK button; it can also be closed with back or a tap
            // outside it.
            ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
            modelAlertDialog.setSuccess(false);
            modelAlertDialog.setInfo(false);
            modelAlertDialog.setAlertTitle(getResources().getString(R.string.noConnection));
            modelAlertDialog.setAlertMsg(getResources().getString(R.string.noInternet));

            modelAlertDialog.setPositiveEnabled(true);
            modelAlertDialog.setNegativeEnabled(false);
            modelAlertDialog.setNeutralEnabled(false);
            modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));

            CustomAlertDialog customAlertDialog = new CustomAlertDialog(this, modelAlertDialog);
            customAlertDialog.getWindow().setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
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

    private void submitNewPassword(ModelNewPassword modelNewPassword) {
        // Cannot be cancelled, so the user cannot act on the screen until a callback dismisses it.
        pDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.setCancelable(false);
        pDialog.setMessage(getResources().getString(R.string.please_wait));
        pDialog.show();
        Call<Boolean> createNewPasswordCall = apiInterface.createNewPassword(modelNewPassword);
        createNewPasswordCall.enqueue(new Callback<Boolean>() {
            @Override
            public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                // Dismissed before anything else, so the dialog closes whatever branch follows,
                // the catch included.
                pDialog.dismiss();
                try {
                    if (response.code() == 200) {
                        // Unboxing the Boolean body throws if the body is null; the catch then
                        // shows the server-error toast.
                        boolean isSuccess = response.body();
                        if (isSuccess == true) {
                            // finish removes this screen, so pressing back on the login screen
                            // does not return here.
                            Intent intent = new Intent(NewPasswordActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            showFailedAlertDialog();
                        }
                    } 
                    else if (response.code() == 400) {
                        // The 400 body is read as raw text and compared, ignoring case, with two
                        // known server messages. Any other text gets the generic failure dialog.
                        String errorMsg = response.errorBody().string();
                        if (errorMsg.equalsIgnoreCase("Password doesn't match")) {
                            showFailAlertDialog(getResources().getString(R.string.invalid_credentials));
                        } else if (errorMsg.equalsIgnoreCase("Password Does not Contain UserName")) {
                            showFailAlertDialog(getResources().getString(R.string.err_user_id_as_pwd));
                        } else{
                            showFailedAlertDialog();
                        }
                    } else {
                        showFailedAlertDialog();
                    }
                } catch (Exception e) {
                    Toast.makeText(NewPasswordActivity.this, getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Boolean> call, Throwable t) {
                // Dismissed here too, so the progress dialog never outlives a failed call.
                pDialog.dismiss();
                try {
                    showFailedAlertDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(NewPasswordActivity.this, getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Generic failure dialog with a fixed title and message and only an OK button. Unlike
     * showFailAlertDialog, it leaves the typed passwords in place.
     */
    private void showFailedAlertDialog() {
        ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
        modelAlertDialog.setSuccess(false);
        modelAlertDialog.setInfo(false);
        modelAlertDialog.setAlertTitle(getResources().getString(R.string.errorTitle));
        modelAlertDialog.setAlertMsg(getResources().getString(R.string.changePassFailedLast5));

        modelAlertDialog.setPositiveEnabled(true);
        modelAlertDialog.setNegativeEnabled(false);
        modelAlertDialog.setNeutralEnabled(false);
        modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));


        final CustomAlertDialog failedDialog = new CustomAlertDialog(NewPasswordActivity.this, modelAlertDialog);
        failedDialog.getWindow().setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        failedDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        failedDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
                failedDialog.dismiss();
            }
        });
        failedDialog.show();
    }

    /**
     * Failure dialog with a message supplied by the caller; back or a tap outside also closes it.
     */
    private void showFailAlertDialog(String message) {
        ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
        modelAlertDialog.setSuccess(false);
        modelAlertDialog.setInfo(false);
        modelAlertDialog.setAlertTitle(getResources().getString(R.string.failure));
        modelAlertDialog.setAlertMsg(message);

        modelAlertDialog.setPositiveEnabled(true);
        modelAlertDialog.setNegativeEnabled(false);
        modelAlertDialog.setNeutralEnabled(false);
        modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));


        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(NewPasswordActivity.this, modelAlertDialog);
        customAlertDialog.getWindow().setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customAlertDialog.setCancelable(true);
        customAlertDialog.setCanceledOnTouchOutside(true);
        customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
                customAlertDialog.dismiss();
            }
        });
        // Clear both password fields once the failure dialog goes away
        customAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            // onDismiss fires for OK, back and outside taps alike, so every way of closing the
            // dialog clears the fields.
            @Override
            public void onDismiss(DialogInterface dialog) {
                newPassword.setText("");
                reTypePassword.setText("");
            }
        });
        customAlertDialog.show();
    }
}
