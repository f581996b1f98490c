/*
 * Lets a signed-in user replace their password. onCreate builds the API client and the
 * authorization header from the session, then points the save button at change(). change() checks
 * the three fields in a fixed order, marks the first field that fails and wipes all three. Only
 * when every check passes and the device is online does it encrypt the values and hand them to
 * changePassword(). That method shows a blocking progress dialog and sends the request
 * asynchronously; on success it updates any stored login record and opens the home screen, and
 * otherwise it shows a failure alert that clears the fields when closed.
 */
package com.zennenor.sampark.view;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.database.DatabaseHandler;
import com.zennenor.sampark.dialog.CustomAlertDialog;
import com.zennenor.sampark.model.ModelAlertDialog;
import com.zennenor.sampark.model.EmployeeLogin;
import com.zennenor.sampark.model.ModelChangePassword;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.Connectivity;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.DataSecurity;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.SessionStore;
import com.zennenor.sampark.utils.StaticValues;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordActivity extends AppCompatActivity {

    /**
     * These four views are assigned by ButterKnife.bind in onCreate through
     * ChangePasswordActivity_ViewBinding, and are null until that call.
     */
    @BindView(R.id.saveButton) AppCompatButton mSaveButton;
    @BindView(R.id.retypePassword) AppCompatEditText mRetypePassword;
    @BindView(R.id.newPassword) AppCompatEditText mNewPassword;
    @BindView(R.id.oldPassword) AppCompatEditText mOldPassword;

    /**
     * Created once in onCreate. If creation throws it stays null, and the request call in
     * changePassword then throws into that method's outer catch.
     */
    APIInterface userBaseService;
    /**
     * A new dialog is made for each request in changePassword, and each response, failure or
     * exception path dismisses it.
     */
    private ProgressDialog pDialog;
    /**
     * Sent as the authorization value, built as token type, one space, then access token: type "T"
     * with token "X" gives "T X".
     */
    private String access_token = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorTermsStatusBar));
        setContentView(R.layout.activity_change_password);
        // Must run after setContentView so the four annotated views exist when their fields are
        // looked up by id.
        ButterKnife.bind(this);

        // FLAG_SECURE keeps this window out of screenshots and off non-secure displays while the
        // static switch is on.
        if (StaticValues.IS_SCREENSHOT_DISABLED)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // Any exception is logged here. The service then stays null and access_token stays at
        // its initial value.
        try {
            userBaseService = ServiceClass.userBaseUrlRetrofitClient().create(APIInterface.class);
            access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
        }catch (Exception e){
            LogPrint.errorStack(e);
        }
        mSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change();
            }
        });
    }

    /**
     * Runs on each save tap. Checks go top to bottom and stop at the first failure, so an earlier
     * field's error wins: an old password of "abcd" fails the 5-character rule before the new
     * fields are read. Every failed check empties all three fields, not only the one that failed.
     */
    public void change() {
        final String oldPass = mOldPassword.getText().toString();
        final String newPass = mNewPassword.getText().toString();
        final String retypePass = mRetypePassword.getText().toString();
        if (oldPass.isEmpty()) {
            mOldPassword.setError(getResources().getString(R.string.fillOld));
            clearFields();
        } else if (oldPass.length() < 5) {
            mOldPassword.setError(getResources().getString(R.string.passwordfive));
            clearFields();
        } else if (newPass.isEmpty()) {
            mNewPassword.setError(getResources().getString(R.string.fillNew));
            clearFields();
        } else if (newPass.length() < 5) {
            mNewPassword.setError(getResources().getString(R.string.passwordfive));
            clearFields();
        } else if (retypePass.isEmpty()) {
            mRetypePassword.setError(getResources().getString(R.string.fillRetype));
            clearFields();
        } else if (retypePass.length() < 5) {
            mRetypePassword.setError(getResources().getString(R.string.passwordfive));
            clearFields();
        } else if (!newPass.equals(retypePass)) {
            mRetypePassword.setError(getResources().getString(R.string.passwordDontMatch));
            clearFields();
        } else if(oldPass.equals(newPass)){
            mNewPassword.setError(getResources().getString(R.string.oldPasswordSame));
            clearFields();
        } else {

            // Offline, nothing is encrypted or sent. The alert below has no dismiss listener, so
            // the typed text stays in place.
            if (Connectivity.isConnected(ChangePasswordActivity.this)) {
                try {
                    ModelChangePassword password = new ModelChangePassword<>();
                    // Each value is encrypted and trimmed before it goes into the request model,
                    // and the retype value is sent as well. If encryption throws, the catch below
                    // only logs, so no request is made and no dialog appears.
                    password.setCurrentPassword(DataSecurity.EncryptServerBody(oldPass).trim());
                    password.setNewPassword(DataSecurity.EncryptServerBody(newPass).trim());
                    password.setRepeatPassword(DataSecurity.EncryptServerBody(retypePass).trim());
                    changePassword(password);
                } catch (Exception e) {
                    LogPrint.errorStack(e);
                }
            } else {
                ModelAlertDialog dialog = new ModelAlertDialog();
                dialog.setSuccess(false);
                dialog.setInfo(false);
                dialog.setAlertTitle(getResources().getString(R.string.noConnection));
                dialog.setAlertMsg(getResources().getString(R.string.noInternet));
                dialog.setPositiveEnabled(true);
                dialog.setNegativeEnabled(false);
                dialog.setNeutralEnabled(false);
                dialog.setTextPositiveBtn(getResources().getString(R.string.ok));
                final CustomAlertDialog customAlertDialog = new CustomAlertDialog(ChangePasswordActivity.this, dialog);
                customAlertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
    }

    /**
     * Used by every validation failure in change(). The failure alerts do the same clearing from
     * their dismiss listeners.
     */
    private void clearFields(){
        mOldPassword.setText("");
        mNewPassword.setText("");
        mRetypePassword.setText("");
    }

    /**
     * Expects a model whose fields are already encrypted. The progress dialog ignores outside
     * touches and back, so every outcome below must dismiss it or the screen stays blocked.
     */
    private void changePassword(ModelChangePassword password){
        pDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.setCancelable(false);
        pDialog.setMessage(getResources().getString(R.string.please_wait));
        pDialog.show();
        try {
            Call<Boolean> changePasswordCall = userBaseService.changePassword(access_token,password);
            changePasswordCall.enqueue(new Callback<Boolean>() {
                @Override
                public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                    try {
                        // Dismissed before the response is inspected, so the alerts below appear
                        // with no progress dialog behind them.
                        pDialog.dismiss();
                        // Only a 200 with a body of true counts as success. A 400 names the
                        // reason; any other reply gets the generic failure alert.
                        if(response.code() == 200 && Boolean.TRUE.equals(response.body())){
                            DatabaseHandler dbHandler = new DatabaseHandler(ChangePasswordActivity.this);
                            // Only an existing stored login record is updated; with none stored,
                            // nothing is written.
                            EmployeeLogin remembered = dbHandler.getEmployeeData();
                            if (remembered != null) {
                                // Reads the field's plain text, not the encrypted value that was
                                // sent, so the stored record holds what the user typed.
                                remembered.setPassword(mNewPassword.getText().toString());
                                dbHandler.updateEmployeeLogin(remembered);
                            }
                            Intent intent = new Intent(ChangePasswordActivity.this, HomePageActivity.class);
                            startActivity(intent);
                            // Finishing here removes this screen from the stack, so back from the
                            // home screen does not return to it.
                            finish();
                        }else if (response.code() == 400){
                            // The server reports the reason as plain text in the error body
                            String errorMessage = response.errorBody().string();
                            // The whole body must equal the phrase, ignoring case. Any other 400
                            // text gets the generic alert.
                            if (errorMessage.equalsIgnoreCase("Password doesn't match")) {
                                showFailAlertDialog(getResources().getString(R.string.invalid_credentials));
                            }else if (errorMessage.equalsIgnoreCase("Password Does not Contain UserName")){
                                showFailAlertDialog(getResources().getString(R.string.err_user_id_as_pwd));
                            }else {
                                showFailAlert();
                            }
                        }else {
                            showFailAlert();
                        }
                    }catch (Exception e){
                        // Catches errors from reading the error body, touching the local database
                        // or starting the next screen, and falls back to the generic alert.
                        e.printStackTrace();
                        pDialog.dismiss();
                        showFailAlert();
                    }
                }

                @Override
                public void onFailure(Call<Boolean> call, Throwable t) {
                    pDialog.dismiss();
                    showFailAlert();
                }
            });
        }catch (Exception e){
            // Reached when the call cannot be built or queued, such as a null service; the dialog
            // is dismissed here because no callback will ever run.
            LogPrint.errorStack(e);
            pDialog.dismiss();
            showFailAlert();
        }
    }

    /**
     * Generic failure alert with a fixed message. Closing it by OK, back or an outside touch fires
     * the dismiss listener, which empties all three fields.
     */
    private void showFailAlert() {
        ModelAlertDialog dialog = new ModelAlertDialog();
        dialog.setSuccess(false);
        dialog.setInfo(false);
        dialog.setAlertTitle(getResources().getString(R.string.failure));
        dialog.setAlertMsg(getResources().getString(R.string.changePassFailed));
        dialog.setPositiveEnabled(true);
        dialog.setNegativeEnabled(false);
        dialog.setNeutralEnabled(false);
        dialog.setTextPositiveBtn(getResources().getString(R.string.ok));
        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(ChangePasswordActivity.this, dialog);
        customAlertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customAlertDialog.setCancelable(true);
        customAlertDialog.setCanceledOnTouchOutside(true);
        customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
                customAlertDialog.dismiss();
            }
        });
        customAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                mOldPassword.setText("");
                mNewPassword.setText("");
                mRetypePassword.setText("");
            }
        });
        customAlertDialog.show();
    }

    /**
     * Same as showFailAlert but shows the caller's message. Used for the two 400 reasons the
     * server names.
     */
    private void showFailAlertDialog(String message){
        ModelAlertDialog dialog = new ModelAlertDialog();
        dialog.setSuccess(false);
        dialog.setInfo(false);
        dialog.setAlertTitle(getResources().getString(R.string.failure));
        dialog.setAlertMsg(message);
        dialog.setPositiveEnabled(true);
        dialog.setNegativeEnabled(false);
        dialog.setNeutralEnabled(false);
        dialog.setTextPositiveBtn(getResources().getString(R.string.ok));
        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(this, dialog);
        customAlertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customAlertDialog.setCancelable(true);
        customAlertDialog.setCanceledOnTouchOutside(true);
        customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
                customAlertDialog.dismiss();
            }
        });
        customAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                mOldPassword.setText("");
                mNewPassword.setText("");
                mRetypePassword.setText("");
            }
        });
        customAlertDialog.show();
    }

    /**
     * Back always opens the login screen and finishes this one, instead of returning to whatever
     * screen came before.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(ChangePasswordActivity.this, LoginActivity.class));
        finish();
    }
}
