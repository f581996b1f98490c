/*
 * Lets the user change their password from the profile screen. change() checks the three trimmed
 * fields in a fixed order and stops at the first failure. When all checks pass and the device is
 * online, it encrypts the values and changePassword posts them through Retrofit with the session's
 * authorization header. A true result updates the remembered login in the local database and, once
 * the alert is dismissed, sends the user back to LoginActivity. Every failure path ends with the
 * three fields emptied.
 */
package com.zennenor.sampark.view.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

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
import com.zennenor.sampark.view.ActivityMyProfile;
import com.zennenor.sampark.view.LoginActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentChangePassword extends Fragment {

    View rootView;
    /**
     * Built as token type, a space, then the access token, e.g. "Bearer abc123";
     * SessionStore.modelLoginResponse must already be set when the view is created.
     */
    String access_token;
    APIInterface userBaseService;
    @BindView(R.id.oldPassword)
    AppCompatEditText mOldPassword;
    @BindView(R.id.newPassword)
    AppCompatEditText mNewPassword;
    @BindView(R.id.retypePassword)
    AppCompatEditText mRetypePassword;
    @BindView(R.id.saveButton)
    AppCompatButton mSaveButton;

    private ProgressDialog pDialog;

    public FragmentChangePassword() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_change_pass, container, false);
        ButterKnife.bind(this, rootView);

        userBaseService = ServiceClass.userBaseUrlRetrofitClient().create(APIInterface.class);
        access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();

        ((ActivityMyProfile) getActivity()).actionbar.setTitle(getResources().getString(R.string.changePassword));

        mSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change();
            }
        });

        return rootView;
    }

    /**
     * Only the first failing check reports an error, on the field it concerns, and each failure
     * empties all three fields. For example, an old password typed as "  abc  " trims to "abc",
     * whose length of 3 fails the five-character rule.
     */
    public void change() {
        String oldPass = mOldPassword.getText().toString().trim();
        String newPass = mNewPassword.getText().toString().trim();
        String retypePass = mRetypePassword.getText().toString().trim();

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
        } else if (oldPass.equals(newPass)) {
            mNewPassword.setError(getResources().getString(R.string.oldPasswordSame));
            clearFields();
        } else {

            // When offline, no request is built; the user gets a dialog that cannot be cancelled
            // by back or an outside touch, only closed with OK.
            if (Connectivity.isConnected(getActivity())) {

                try {
                    ModelChangePassword modelChangePassword = new ModelChangePassword();

                    // Each value is trimmed before encryption and the encrypted string is trimmed
                    // again.
                    modelChangePassword.setCurrentPassword(DataSecurity.EncryptServerBody(oldPass).trim());
                    modelChangePassword.setNewPassword(DataSecurity.EncryptServerBody(newPass).trim());
                    modelChangePassword.setRepeatPassword(DataSecurity.EncryptServerBody(retypePass).trim());

                    changePassword(modelChangePassword);
                } catch (Exception e) {
                    // If encryption throws, the error is only logged: no request is sent and the
                    // user sees no message.
                    LogPrint.errorStack(e);

                }
            } else {
                ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
                modelAlertDialog.setSuccess(false);
                modelAlertDialog.setInfo(false);
                modelAlertDialog.setAlertTitle(getResources().getString(R.string.noConnection));
                modelAlertDialog.setAlertMsg(getResources().getString(R.string.noInternet));
                modelAlertDialog.setPositiveEnabled(true);
                modelAlertDialog.setNegativeEnabled(false);
                modelAlertDialog.setNeutralEnabled(false);
                modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));

                final CustomAlertDialog customAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);
                customAlertDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                customAlertDialog.setCancelable(false);
                customAlertDialog.setCanceledOnTouchOutside(false);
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
     * Empties all three password fields so every validation failure makes the user start over.
     */
    private void clearFields() {
        mOldPassword.setText("");
        mNewPassword.setText("");
        mRetypePassword.setText("");
    }

    private void changePassword(ModelChangePassword modelChangePassword) {
        // The dialog cannot be cancelled, so the form stays blocked until one of the callbacks
        // dismisses it.
        pDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.setCancelable(false);
        pDialog.setMessage(getResources().getString(R.string.please_wait));
        pDialog.show();

        // enqueue runs the call off the main thread; Retrofit on Android delivers onResponse and
        // onFailure on the main thread, which lets them touch views and dialogs.
        Call<Boolean> call = userBaseService.changePassword(access_token, modelChangePassword);
        call.enqueue(new Callback<Boolean>() {
            @Override
            public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                try {
                    pDialog.dismiss();
                    int statusCode = response.code();
                    // Only HTTP 200 with a Boolean body of true counts as success.
                    if (statusCode == 200 && Boolean.TRUE.equals(response.body())) {
                        // The new password is read from the text box here, so the fields must not
                        // be emptied before this point; they are cleared only when the alert is
                        // dismissed. The value saved is the typed text, not the encrypted one, and
                        // nothing is saved when no login is remembered.
                        DatabaseHandler dbHandler = new DatabaseHandler(getActivity());
                        EmployeeLogin remembered = dbHandler.getEmployeeData();
                        if (remembered != null) {
                            remembered.setPassword(mNewPassword.getText().toString().trim());
                            dbHandler.updateEmployeeLogin(remembered);
                        }
                        AlertDialog.Builder mAlertBuilder = new AlertDialog.Builder(getActivity());
                        mAlertBuilder.setMessage(getResources().getString(R.string.changePassSuccess));
                        mAlertBuilder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        mAlertBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                mOldPassword.setText("");
                                mNewPassword.setText("");
                                mRetypePassword.setText("");

                                // CLEAR_TOP together with finishing the host activity returns the
                                // user to the login screen after a successful change.
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                getActivity().finish();
                            }
                        });
                        mAlertBuilder.show();
                    } else {
                        showFailAlert();
                    }
                } catch (Exception e) {
                    // Any exception while handling the response, including in the database update,
                    // is reported as a failed change.
                    e.printStackTrace();
                    pDialog.dismiss();
                    showFailAlert();
                }

            }

            @Override
            public void onFailure(Call<Boolean> call, Throwable t) {
                // Network errors and other failures to complete the call end the same way as a
                // rejected change.
                pDialog.dismiss();
                showFailAlert();
            }
        });
    }

    /**
     * Shared failure alert; fields are emptied on dismissal, whether the user presses OK or the
     * dialog closes another way.
     */
    private void showFailAlert() {
        AlertDialog.Builder mAlertBuilder = new AlertDialog.Builder(getActivity());
        mAlertBuilder.setMessage(getResources().getString(R.string.changePassFailed));
        mAlertBuilder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        mAlertBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mOldPassword.setText("");
                mNewPassword.setText("");
                mRetypePassword.setText("");
            }
        });
        mAlertBuilder.show();
    }
}
