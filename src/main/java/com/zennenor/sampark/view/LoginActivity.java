/*
 * Runs the sign-in screen. It checks the user ID and password, then either signs in online through
 * a chain of Retrofit calls or, with no connection, matches the credentials against locally stored
 * users and opens the offline screen. Online, the on-premise flag decides how the password is
 * encoded, and the token response is kept in SessionStore for every later call. The follow-up
 * calls fetch org details, check the token, read the terms and password flags, and load
 * permissions, reward points and user configuration; the terms call picks the next screen.
 * READ_PHONE_STATE must be granted before an online attempt, onResume starts a Play Core immediate
 * update when one is allowed, and a hidden tap gesture on the version label opens an admin
 * password box.
 */
package com.zennenor.sampark.view;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zennenor.sampark.R;
import com.zennenor.sampark.application.BaseActivity;
import com.zennenor.sampark.database.DatabaseHandler;
import com.zennenor.sampark.dialog.AdminDialog;
import com.zennenor.sampark.dialog.CustomAlertDialog;
import com.zennenor.sampark.dialog.UpdateDialog;
import com.zennenor.sampark.extra.TamperCheck;
import com.zennenor.sampark.model.EmployeeLogin;
import com.zennenor.sampark.model.ModelAlertDialog;
import com.zennenor.sampark.model.ModelIsTermsAndPassword;
import com.zennenor.sampark.model.ModelLoginResponse;
import com.zennenor.sampark.model.ModelMobilePermissions;
import com.zennenor.sampark.model.ModelOnPremiseFlag;
import com.zennenor.sampark.model.ModelOrganizationDetails;
import com.zennenor.sampark.model.ModelUserDetails;
import com.zennenor.sampark.model.ModelVersionHistory;
import com.zennenor.sampark.offline.databasefunctions.CRUDOperationsUser;
import com.zennenor.sampark.offline.models.UserInfo;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.Connectivity;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.CommonFunctions;
import com.zennenor.sampark.utils.ConfigurationClass;
import com.zennenor.sampark.utils.DataSecurity;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.SessionStore;
import com.zennenor.sampark.utils.StaticValues;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.security.MessageDigest;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the Play Core success listener so onResume can pass this activity straight to
 * getAppUpdateInfo, and the result arrives in onSuccess.
 */
public class LoginActivity extends BaseActivity implements OnSuccessListener<AppUpdateInfo> {

    /**
     * One progress dialog shared by all the network callbacks. It is created when an online login
     * starts, replaced in getUserConfiguration, and dismissed by whichever callback ends the
     * chain. Several callbacks call dismiss on it directly, so it must exist before
     * authenticateUser runs.
     */
    ProgressDialog pDialog;
    /**
     * Local user store. The offline branch of the login click reads it, and
     * getTermsAndConditionFlag writes the signed-in user to it, which is what makes a later
     * offline login possible.
     */
    CRUDOperationsUser crudOperationsUser;
    /**
     * Handle on the "myPreference" file that getCustomizations reads. It is assigned just before
     * that call in onCreate, so the two lines must keep their order.
     */
    SharedPreferences mSharedPref;
    @BindView(R.id.logo_empowered)
    AppCompatImageView logo_empowered;
    @BindView(R.id.versionName)
    AppCompatTextView mVersionName;
    @BindView(R.id.versionCode)
    AppCompatTextView mVersionCode;
    @BindView(R.id.inputOrg)
    AppCompatEditText mOrgID;
    @BindView(R.id.inputUserID)
    AppCompatEditText mUserID;
    @BindView(R.id.inputPassword)
    TextInputEditText mPassword;
    @BindView(R.id.rememberMe)
    AppCompatCheckBox mRememberMe;
    @BindView(R.id.btnLogin)
    AppCompatButton mBtnLogin;
    @BindView(R.id.inputLayoutPassword)
    TextInputLayout passwordLayout;
    /**
     * True only while READ_PHONE_STATE is granted. onResume, getPermission and
     * onRequestPermissionsResult set it, and the login click checks it before any online attempt.
     */
    private boolean isPermissionGranted = false;
    private DatabaseHandler dbHandler;
    /**
     * Filled by getMobilePermissions when the response is 200; it stays null if that call fails.
     */
    private List<ModelMobilePermissions> modelMobilePermissions;
    private ModelUserDetails modelUserDetails;
    /**
     * Version record handed over in the launching intent; it is compared with the installed
     * version code in onCreate.
     */
    private ModelVersionHistory modelVersionHistory = null;
    private AppUpdateManager appUpdateManager;
    /**
     * Request code passed to startUpdateFlowForResult when an immediate update is launched.
     */
    private static final int MY_REQUEST_CODE = 909;
    /**
     * Client on the identity base URL. It serves the on-premise flag, token, organization detail
     * and user configuration calls.
     */
    private APIInterface apiService;
    /**
     * Client on the user base URL. It serves the token check, terms/password flags, mobile
     * permissions and reward points calls.
     */
    private APIInterface userBaseService;
    /**
     * Time of the first tap in the current run of taps on the version label; 0 means no run has
     * started yet.
     */
    private long startMillis = 0;
    /**
     * Number of taps in the current run; it is reset to 1 whenever a new run starts.
     */
    private int count;
    /**
     * Starts empty and is filled only when the asynchronous Firebase lookup in getFCMToken
     * succeeds. A login sent before then carries the empty string.
     */
    private String fcmToken = "";
    /**
     * The first character must be a letter or digit, and later characters may also be dots or
     * underscores. For example "john.doe_1" matches, but ".john", "john-doe" and the empty string
     * do not.
     */
    private String userIDValidation = "[a-zA-Z0-9][a-zA-Z0-9._]*";
    /**
     * Makes sure onResume starts the permission request only once per activity instance. Later
     * resumes only refresh isPermissionGranted.
     */
    private boolean isPermissionRequested = false;

    /**
     * Builds the screen. It applies the locale and saved customizations, runs the optional
     * signature checks, creates the two API clients and the local stores, starts the FCM token
     * lookup, and wires up the login button, the field watchers, the version label and the update
     * dialog from the launching intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A locale failure is only printed, so the screen still inflates with the default
            // resources.
            CommonFunctions.setLocale(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Created here because onResume, which always runs after onCreate, uses it right away.
        appUpdateManager = AppUpdateManagerFactory.create(this);
        // The checks run only when signing checks are switched on. A bad signature, a debuggable
        // build, a nonzero tamper result or readyToInit being false each call finish(). finish()
        // only schedules the close, so the rest of onCreate still runs afterwards.
        if (StaticValues.IS_SIGN_ENABLE) {
            try {
                TamperCheck tc = new TamperCheck();
                boolean isAppSignValid = tc.validateAppSignature(this);
                boolean debugg = tc.checkDebuggable(this);
                int signUntamper = tc.checkAppSignature(this);
                if (!isAppSignValid) {
                    finish();
                }
                if (debugg) {
                    finish();
                }
                if (signUntamper != 0) {
                    finish();
                }
                if (!StaticValues.readyToInit) {
                    finish();
                }
            } catch (PackageManager.NameNotFoundException e) {
                LogPrint.errorStack(e);
            }
        }
        mSharedPref = getSharedPreferences("myPreference", MODE_PRIVATE);
        // Sets ServiceClass.SERVER_ADDRESS and IS_SCREENSHOT_DISABLED from preferences. The
        // screenshot flag check just below and the version label further down both read these
        // values, so this call must come first.
        getCustomizations();
        crudOperationsUser = new CRUDOperationsUser(this);
        if (StaticValues.IS_SCREENSHOT_DISABLED) {
            // FLAG_SECURE keeps the window out of screenshots and screen recordings.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        apiService = ServiceClass.identityBaseUrlRetrofitClient().create(APIInterface.class);
        userBaseService = ServiceClass.userBaseUrlRetrofitClient().create(APIInterface.class);
        dbHandler = new DatabaseHandler(LoginActivity.this);
        // Only starts the lookup; fcmToken is filled in later on the completion callback.
        getFCMToken();
        // Validates both fields, then takes one of three paths: online login (only with the
        // phone-state permission), offline login from the local store, or an error dialog when a
        // field is invalid.
        mBtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strUserID = mUserID.getText().toString();
                String strPass = mPassword.getText().toString();
                // Kept as an int flag rather than returning early, so that both the user ID error
                // and the password error are shown together.
                int isValid = 1;
                if (strUserID.length() == 0) {
                    mUserID.setError(getResources().getString(R.string.enter_userID));
                    isValid = 0;
                } else if (!isValid(strUserID)) {
                    mUserID.setError(getResources().getString(R.string.userIdInvalid));
                    isValid = 0;
                }
                if (strPass.length() == 0) {
                    mPassword.setError(getResources().getString(R.string.enter_password));
                    isValid = 0;
                }
                if (isValid != 0) {
                    if (Connectivity.isConnected(LoginActivity.this)) {
                        if (isPermissionGranted) {
                            // Non-cancelable progress dialog. It stays up until a callback in the
                            // login chain dismisses it.
                            pDialog = new ProgressDialog(LoginActivity.this, R.style.AppTheme_Dark_Dialog);
                            pDialog.setCanceledOnTouchOutside(false);
                            pDialog.setCancelable(false);
                            pDialog.setMessage(getResources().getString(R.string.authenticating));
                            pDialog.show();
                            // The org code is a fixed literal, and the same literal is used for
                            // the offline lookup below. The org text field is not read here.
                            getOnPremiseFlag(strUserID, strPass, "iocl");
                        } else {
                            final ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
                            modelAlertDialog.setSuccess(true);
                            modelAlertDialog.setInfo(true);
                            modelAlertDialog.setAlertTitle(getResources().getString(R.string.request));
                            modelAlertDialog.setAlertMsg(getResources().getString(R.string.permissionRequest));
                            modelAlertDialog.setPositiveEnabled(true);
                            modelAlertDialog.setNegativeEnabled(false);
                            modelAlertDialog.setNeutralEnabled(false);
                            modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));
                            modelAlertDialog.setTextNegativeBtn(getResources().getString(R.string.cancel));
                            final CustomAlertDialog customAlertDialog1 = new CustomAlertDialog(LoginActivity.this, modelAlertDialog);
                            customAlertDialog1.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            customAlertDialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            customAlertDialog1.setCancelable(true);
                            customAlertDialog1.setCanceledOnTouchOutside(true);
                            customAlertDialog1.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                                @Override
                                public void onClick() {
                                    customAlertDialog1.dismiss();
                                }
                            });
                            customAlertDialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    ActivityCompat.requestPermissions(LoginActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1001);
                                }
                            });
                            customAlertDialog1.show();
                        }

                    } else {
                        // Offline path. The user must exist for the fixed org code and the
                        // password must match the stored one. getTermsAndConditionFlag stores
                        // these records after a successful online login, using the org field text
                        // as the org ID.
                        if (crudOperationsUser.isUserExist(strUserID, "iocl") && crudOperationsUser.isUserValid(strUserID, "iocl", strPass)) {
                            SessionStore.ORG_NAME = "iocl";
                            SessionStore.USER_ID = strUserID;
                            Intent I = new Intent(LoginActivity.this, ActivityOffline.class);
                            // NEW_TASK together with CLEAR_TASK empties the back stack, so
                            // pressing Back in the offline screen does not return here.
                            I.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(I);
                            finish();
                        } else {
                            // Shown when the device is offline and no matching local account
                            // exists.
                            final ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
                            modelAlertDialog.setSuccess(false);
                            modelAlertDialog.setInfo(false);
                            modelAlertDialog.setAlertTitle(getResources().getString(R.string.noAccountTitle));
                            modelAlertDialog.setAlertMsg(getResources().getString(R.string.noOfflineAccount));
                            modelAlertDialog.setPositiveEnabled(true);
                            modelAlertDialog.setNegativeEnabled(false);
                            modelAlertDialog.setNeutralEnabled(false);
                            modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));
                            final CustomAlertDialog customAlertDialog = new CustomAlertDialog(LoginActivity.this, modelAlertDialog);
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
                } else {
                    // Reached when either field failed validation; the field errors set above stay
                    // visible behind the dialog.
                    final ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
                    modelAlertDialog.setSuccess(false);
                    modelAlertDialog.setInfo(false);
                    modelAlertDialog.setAlertTitle(getResources().getString(R.string.errorTitle));
                    modelAlertDialog.setAlertMsg(getResources().getString(R.string.checkFields));
                    modelAlertDialog.setPositiveEnabled(true);
                    modelAlertDialog.setNegativeEnabled(false);
                    modelAlertDialog.setNeutralEnabled(false);
                    modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));
                    final CustomAlertDialog customAlertDialog = new CustomAlertDialog(LoginActivity.this, modelAlertDialog);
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
        });
        mPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Turns on the visibility toggle from the first edit onward.
                passwordLayout.setPasswordVisibilityToggleEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mUserID.addTextChangedListener(new TextWatcher() {
            // Compiled once for each watcher, unlike the activity's isValid, which compiles the
            // pattern on every call.
            private final Pattern sPattern = Pattern.compile(userIDValidation);
            private CharSequence mText;
            private boolean isValid(CharSequence text) {
                return sPattern.matcher(text).matches();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mText = (isValid(s)) ? s : "";
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Flags invalid text while the user types. An empty field is skipped, so clearing
                // the field raises no error.
                if (!isValid(s) && s.length() > 0) {
                    mUserID.setError(getResources().getString(R.string.userIdInvalid));
                }
            }
        });
        // These defaults stay in place if the package lookup fails.
        String versionName = "1.0.0";
        int versionCode = 1;
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pInfo.versionName;
            versionCode = pInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // getExtras() returns null when the activity was started without extras, and the catch
            // below absorbs the resulting exception. For example, with installed code 12 and a
            // record code of "15", the update dialog opens. It is not cancelable and fills the
            // screen. A non-numeric record code throws, and that is caught as well.
            if (getIntent().getExtras().containsKey("ModelVersionHistory")) {
                modelVersionHistory = getIntent().getParcelableExtra("ModelVersionHistory");
                if (versionCode < Integer.parseInt(modelVersionHistory.getVersionCode())) {
                    UpdateDialog updateDialog = new UpdateDialog(LoginActivity.this, modelVersionHistory);
                    updateDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    updateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    updateDialog.setCancelable(false);
                    updateDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On the testing and development addresses set by getCustomizations, both the version code
        // and the full version name are shown. On any other address only "v" plus the name is
        // shown.
        if (ServiceClass.SERVER_ADDRESS.equalsIgnoreCase("Testing") || ServiceClass.SERVER_ADDRESS.equalsIgnoreCase("Development")) {
            mVersionCode.setText("Version Code: " + versionCode);
            mVersionName.setText("Version Name: " + versionName);
            mVersionCode.setVisibility(View.VISIBLE);
            mVersionName.setVisibility(View.VISIBLE);
        } else {
            mVersionName.setText("v" + versionName);
            mVersionCode.setVisibility(View.GONE);
            mVersionName.setVisibility(View.VISIBLE);
        }
        boolean isDebugMode = ConfigurationClass.isDebugMode;
        // Five taps within three seconds on the version label open the admin password box
        mVersionName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN counts, and returning true consumes the touch so that a long
                // press does not count twice.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    long currentTime = System.currentTimeMillis();
                    // The window runs from the first tap, because startMillis is not moved by
                    // later taps. Taps at 0, 500, 1000, 1500 and 2000 ms reach a count of 5. A tap
                    // 3500 ms after the first one starts a new run with a count of 1.
                    if (startMillis == 0 || (currentTime - startMillis > 3000)) {
                        startMillis = currentTime;
                        count = 1;
                    } else {
                        count++;
                    }
                    // Fires only at exactly 5. A sixth tap inside the same window raises the count
                    // to 6 and does not reopen the box.
                    if (count == 5) {
                        getPasswordBox();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Asks the identity service whether the org is on-premise, then calls authenticateUser with
     * the encrypted user ID and an encrypted password. On-premise orgs get the trimmed user ID
     * joined to the trimmed password, so "ab" and "x1" become "abx1". Every other outcome uses the
     * uppercase SHA-512 hex of the password: not on-premise, non-200, null body, an exception or a
     * network failure.
     */
    private void getOnPremiseFlag(String strUserID, String strPass, String orgID) {
        apiService.getOnPremiseFlag(orgID).enqueue(new Callback<ModelOnPremiseFlag>() {
            @Override
            public void onResponse(Call<ModelOnPremiseFlag> call, Response<ModelOnPremiseFlag> response) {
                try {
                    if (response.code() == 200 && response.body() != null) {
                        if (response.body().isOnPremise()) {              // On Premise ORGs
                            // The user ID passed in the first argument is not trimmed, while the
                            // copy joined to the password is.
                            authenticateUser(DataSecurity.EncryptServerBody(strUserID).trim(), DataSecurity.EncryptServerBody(strUserID.trim() + strPass.trim()).trim(), orgID);
                        } else {                                           // Other orgs
                            authenticateUser(DataSecurity.EncryptServerBody(strUserID).trim(), DataSecurity.EncryptServerBody(getSHA512(strPass).toUpperCase()).trim(), orgID);
                        }
                    } else {
                        authenticateUser(DataSecurity.EncryptServerBody(strUserID).trim(), DataSecurity.EncryptServerBody(getSHA512(strPass).toUpperCase()).trim(), orgID);
                    }
                } catch (Exception e) {
                    // The catch retries once with the hashed form. If that also throws, only the
                    // first exception is logged, and the progress dialog stays up.
                    try {
                        authenticateUser(DataSecurity.EncryptServerBody(strUserID).trim(), DataSecurity.EncryptServerBody(getSHA512(strPass).toUpperCase()).trim(), orgID);
                    } catch (Exception e1) {
                        LogPrint.errorStack(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<ModelOnPremiseFlag> call, Throwable t) {
                try {
                    authenticateUser(DataSecurity.EncryptServerBody(strUserID).trim(), DataSecurity.EncryptServerBody(getSHA512(strPass).toUpperCase()).trim(), orgID);
                } catch (Exception e1) {
                    LogPrint.errorStack(e1);
                }
            }
        });
    }

    /**
     * Returns the lowercase hex SHA-512 of the string's bytes in the platform default charset.
     * That is 128 characters for any input, including the empty string. If the digest cannot be
     * built, it returns an empty string.
     */
    private String getSHA512(String passwordToHash) {
        String generatedPassword = "";
        try {
            byte[] bytes = MessageDigest.getInstance("SHA-512").digest(passwordToHash.getBytes());
            // Hex-encode the digest
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                // Adding 0x100 forces three hex digits, and substring(1) drops the leading 1,
                // which keeps the zero padding. For example, byte 0x0A gives 266, then "10a", then
                // "0a". Byte -1 is masked to 255, giving 511, then "1ff", then "ff".
                sb.append(Integer.toString((bytes[i] & 0xff) + 0x100, 16).substring(1));
            }
            generatedPassword = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return generatedPassword;
    }
    /**
     * True only if the whole text matches userIDValidation. The pattern is compiled on every call,
     * and an empty string returns false.
     */
    private boolean isValid(String text) {
        final Pattern sPattern = Pattern.compile(userIDValidation);
        return sPattern.matcher(text).matches();
    }

    /**
     * Requests a token with grant type "implicit", the device ID, a fixed 0 and the current
     * fcmToken. It then branches on the HTTP code. A 200 stores the session and starts the
     * follow-up calls. A 400, 401 or any unlisted code shows an incorrect-credentials dialog and
     * then the attempt warning. A 412 or 413 shows the expired or locked message without that
     * warning.
     */
    private void authenticateUser(String userName, String password, final String orgID) {
        apiService.getLoginToken(userName, password, orgID, "implicit", getIMEINo(), 0, fcmToken).enqueue(new Callback<ModelLoginResponse>() {
            @Override
            public void onResponse(Call<ModelLoginResponse> call, final Response<ModelLoginResponse> response) {
                try {
                    // The previous token is cleared first, so a failed attempt cannot leave an
                    // older session's token for the follow-up calls to read.
                    SessionStore.modelLoginResponse = null;
                    // A shared error model. Each failure case below only sets its own message
                    // before building a dialog from it.
                    final ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
                    modelAlertDialog.setSuccess(false);
                    modelAlertDialog.setInfo(false);
                    modelAlertDialog.setAlertTitle(getResources().getString(R.string.errorTitle));
                    modelAlertDialog.setPositiveEnabled(true);
                    modelAlertDialog.setNegativeEnabled(false);
                    modelAlertDialog.setNeutralEnabled(false);
                    modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));
                    switch (response.raw().code()) {
                        case 200:
                            // A 200 with a null body throws on the next line. The catch below
                            // turns that into the server error dialog.
                            ModelLoginResponse modelLoginResponse = response.body();
                            modelLoginResponse.setStatusCode(response.raw().code());
                            SessionStore.modelLoginResponse = modelLoginResponse;
                            SessionStore.ORG_NAME = orgID;
                            // Cleared here; getSubOrgName fills it from the organization details
                            // response.
                            SessionStore.SUB_ORG_NAME = "";
                            // Remember-me stores the user ID as received here, which is the
                            // encrypted form, and the password field's trimmed text as typed.
                            if (mRememberMe.isChecked()) {
                                EmployeeLogin employeeLogin = new EmployeeLogin();
                                employeeLogin.setUser_id(userName);
                                employeeLogin.setPassword(mPassword.getText().toString().trim());
                                employeeLogin.setIsDeleted(0);
                                employeeLogin.setGrant_type("implicit");
                                employeeLogin.setOrg_code(orgID);
                                employeeLogin.setImei_no(getIMEINo());
                                employeeLogin.setIsLoggedin_web(0);
                                // Only one saved login is kept: any existing rows are deleted
                                // before the new one is inserted.
                                if (dbHandler.getEmpCount() > 0) {
                                    dbHandler.deleteAllEmployee();
                                }
                                dbHandler.insertEmployeeLogin(employeeLogin);
                            }
                            // All three calls run in parallel. getSubOrgName continues the chain
                            // to the token check and the terms screen. The progress dialog stays
                            // up until getUserConfiguration replaces it.
                            getSubOrgName();
                            getLoginUserRewardPoints();
                            if (Connectivity.isConnected(LoginActivity.this)) {
                                try {
                                    getUserConfiguration();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        // Clears both fields. Pressing OK then shows the attempt warning, whose
                        // own OK asks for the phone-state permission again.
                        case 401:
                            pDialog.dismiss();
                            modelAlertDialog.setAlertMsg(getResources().getString(R.string.incorrect_credential));
                            final CustomAlertDialog customAlertDialog2 = new CustomAlertDialog(LoginActivity.this, modelAlertDialog);
                            customAlertDialog2.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            customAlertDialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            customAlertDialog2.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                                @Override
                                public void onClick() {
                                    mPassword.setText("");
                                    mUserID.setText("");
                                    mUserID.requestFocus();
                                    customAlertDialog2.dismiss();
                                    showLoginAttemptAlertDialog();
                                }
                            });
                            customAlertDialog2.show();
                            break;
                        // Handled exactly like 401.
                        case 400:
                            pDialog.dismiss();
                            modelAlertDialog.setAlertMsg(getResources().getString(R.string.incorrect_credential));
                            final CustomAlertDialog customAlertDialog3 = new CustomAlertDialog(LoginActivity.this, modelAlertDialog);
                            customAlertDialog3.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            customAlertDialog3.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            customAlertDialog3.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                                @Override
                                public void onClick() {
                                    mPassword.setText("");
                                    mUserID.setText("");
                                    mUserID.requestFocus();
                                    customAlertDialog3.dismiss();
                                    showLoginAttemptAlertDialog();

                                }


                            });
                            customAlertDialog3.show();
                            break;
                        // Expired account: the fields are cleared, but no attempt warning follows.
                        case 412:
                            pDialog.dismiss();
                            modelAlertDialog.setAlertMsg(getResources().getString(R.string.acc_expired));
                            final CustomAlertDialog customAlertDialog4 = new CustomAlertDialog(LoginActivity.this, modelAlertDialog);
                            customAlertDialog4.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            customAlertDialog4.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            customAlertDialog4.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                                @Override
                                public void onClick() {
                                    mPassword.setText("");
                                    mUserID.setText("");
                                    mUserID.requestFocus();
                                    customAlertDialog4.dismiss();
                                }


                            });
                            customAlertDialog4.show();
                            break;
                        // Locked account: the fields are cleared, and again no attempt warning
                        // follows.
                        case 413:
                            pDialog.dismiss();
                            modelAlertDialog.setAlertMsg(getResources().getString(R.string.acc_locked));
                            final CustomAlertDialog customAlertDialog5 = new CustomAlertDialog(LoginActivity.this, modelAlertDialog);
                            customAlertDialog5.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            customAlertDialog5.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            customAlertDialog5.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                                @Override
                                public void onClick() {
                                    mPassword.setText("");
                                    mUserID.setText("");
                                    mUserID.requestFocus();
                                    customAlertDialog5.dismiss();
                                }


                            });
                            customAlertDialog5.show();
                            break;
                        // Any other status is treated as incorrect credentials, including server
                        // errors such as 500.
                        default:
                            pDialog.dismiss();
                            modelAlertDialog.setAlertMsg(getResources().getString(R.string.incorrect_credential));
                            final CustomAlertDialog customAlertDialog6 = new CustomAlertDialog(LoginActivity.this, modelAlertDialog);
                            customAlertDialog6.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            customAlertDialog6.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            customAlertDialog6.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                                @Override
                                public void onClick() {
                                    mUserID.setText("");
                                    mPassword.setText("");
                                    mUserID.requestFocus();
                                    customAlertDialog6.dismiss();
                                    showLoginAttemptAlertDialog();
                                }


                            });
                            customAlertDialog6.show();
                            break;
                    }
                } catch (Exception e) {
                    pDialog.dismiss();
                    final ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
                    modelAlertDialog.setSuccess(false);
                    modelAlertDialog.setInfo(false);
                    modelAlertDialog.setAlertTitle(getResources().getString(R.string.errorTitle));
                    modelAlertDialog.setAlertMsg(getResources().getString(R.string.server_error));
                    modelAlertDialog.setPositiveEnabled(true);
                    modelAlertDialog.setNegativeEnabled(false);
                    modelAlertDialog.setNeutralEnabled(false);
                    modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));
                    final CustomAlertDialog customAlertDialog6 = new CustomAlertDialog(LoginActivity.this, modelAlertDialog);
                    customAlertDialog6.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    customAlertDialog6.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    customAlertDialog6.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                        @Override
                        public void onClick() {
                            mUserID.setText("");
                            customAlertDialog6.dismiss();
                        }
                    });
                    customAlertDialog6.show();
                    LogPrint.errorStack(e);
                }
            }

            // A network or conversion failure. The password field is left untouched and only the
            // user ID is cleared.
            @Override
            public void onFailure(Call<ModelLoginResponse> call, Throwable t) {
                try {
                    pDialog.dismiss();
                    final ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
                    modelAlertDialog.setSuccess(false);
                    modelAlertDialog.setInfo(false);
                    modelAlertDialog.setAlertTitle(getResources().getString(R.string.errorTitle));
                    modelAlertDialog.setAlertMsg(getResources().getString(R.string.server_error));
                    modelAlertDialog.setPositiveEnabled(true);
                    modelAlertDialog.setNegativeEnabled(false);
                    modelAlertDialog.setNeutralEnabled(false);
                    modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));
                    final CustomAlertDialog customAlertDialog7 = new CustomAlertDialog(LoginActivity.this, modelAlertDialog);
                    customAlertDialog7.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    customAlertDialog7.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    customAlertDialog7.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                        @Override
                        public void onClick() {
                            mUserID.setText("");
                            customAlertDialog7.dismiss();
                        }
                    });
                    customAlertDialog7.show();
                } catch (Exception e) {
                    LogPrint.errorStack(e);
                }
            }
        });
    }

    /**
     * Returns the telephony device ID. When the ID is refused with a SecurityException, or comes
     * back null or empty, it falls back to Settings.Secure.ANDROID_ID. Any other error gives an
     * empty string. The login path calls it twice, once for the token request and once for
     * remember-me.
     */
    private String getIMEINo() {
        String myDeviceId = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                try {
                    myDeviceId = telephonyManager.getDeviceId();
                } catch (SecurityException se) {
                    myDeviceId = "";
                }
            }
            if (myDeviceId == null || myDeviceId.length() == 0) {
                myDeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        } catch (Exception e) {
            e.printStackTrace();
            myDeviceId = "";
        }
        return myDeviceId;
    }

    /**
     * Last step of the online chain, reached from checkUserToken on a 200. It reads the
     * terms-accepted and password-modified flags and picks the next screen from them.
     */
    private void getTermsAndConditionFlag() {
        // The header value is the token type, a space, then the access token. Every authorized
        // call in this class builds it this way from SessionStore.modelLoginResponse.
        String token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
        userBaseService.getTermsConditionPasswordFlag(token).enqueue(new Callback<ModelIsTermsAndPassword>() {
            @Override
            public void onResponse(Call<ModelIsTermsAndPassword> call, Response<ModelIsTermsAndPassword> response) {
                try {
                    // Overwrites the ORG_NAME that getSubOrgName set from the customer code with
                    // the org field text. This only holds because this callback runs after
                    // getSubOrgName's response.
                    SessionStore.ORG_NAME = mOrgID.getText().toString().trim();
                    SessionStore.USER_ID = mUserID.getText().toString().trim();
                    pDialog.dismiss();
                    // Terms not accepted leads to the terms screen, which also receives the
                    // password flag. Terms accepted but password not yet changed leads to the
                    // change-password screen. When both are done, the user is saved locally,
                    // offline courses are synced, and the home page opens.
                    if (!response.body().isTermsConditionsAccepted()) {
                        Intent I = new Intent(LoginActivity.this, TermsConditionActivity.class);
                        I.putExtra("isPasswordModified", response.body().isPasswordModified());
                        startActivity(I);
                        finish();
                    } else {
                        if (!response.body().isPasswordModified()) {
                            Intent intent = new Intent(LoginActivity.this, ChangePasswordActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            // Name and email are left empty here; getUserConfiguration fills them
                            // in if its response arrives after this record is written.
                            final UserInfo userInfo = new UserInfo();
                            userInfo.setUserName("");
                            userInfo.setUserPassword(mPassword.getText().toString().trim());
                            userInfo.setUserEmail("");
                            userInfo.setOrgID(mOrgID.getText().toString().trim());
                            userInfo.setUserID(mUserID.getText().toString().trim());
                            // Update or insert by user ID and org ID, so repeated logins keep a
                            // single local record.
                            if (crudOperationsUser.isUserExist(userInfo.getUserID(), userInfo.getOrgID())) {
                                crudOperationsUser.updateUser(userInfo);
                            } else {
                                crudOperationsUser.insertUser(userInfo);
                            }
                            CommonFunctions.syncOfflineCourseValues(LoginActivity.this);
                            Intent I = new Intent(LoginActivity.this, HomePageActivity.class);
                            // Reset on every full login so the home page treats the message as not
                            // yet shown.
                            StaticValues.isCeoMesssageShown = false;
                            startActivity(I);
                            finish();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(LoginActivity.this, getResources().getString(R.string.loadFailed), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ModelIsTermsAndPassword> call, Throwable t) {
                Toast.makeText(LoginActivity.this, getResources().getString(R.string.loadFailed), Toast.LENGTH_SHORT).show();
                pDialog.dismiss();
            }
        });
    }

    /**
     * Checks the access token with the user service. Only a 200 continues to
     * getTermsAndConditionFlag; any other code shows a toast and stops the chain.
     */
    private void checkUserToken() {
        String token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
        userBaseService.checkUserToken(token).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                try {

                    int statusCodee = response.code();
                    if (statusCodee == 200) {
                        getTermsAndConditionFlag();
                    } else {
                        Toast.makeText(LoginActivity.this, getResources().getString(R.string.loadFailed), Toast.LENGTH_SHORT).show();
                        pDialog.dismiss();
                    }
                } catch (Exception e) {
                    // An exception while handling the response shows a server error dialog and
                    // clears only the user ID.
                    pDialog.dismiss();
                    final ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
                    modelAlertDialog.setSuccess(false);
                    modelAlertDialog.setInfo(false);
                    modelAlertDialog.setAlertTitle(getResources().getString(R.string.errorTitle));
                    modelAlertDialog.setAlertMsg(getResources().getString(R.string.server_error));
                    modelAlertDialog.setPositiveEnabled(true);
                    modelAlertDialog.setNegativeEnabled(false);
                    modelAlertDialog.setNeutralEnabled(false);
                    modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));
                    final CustomAlertDialog customAlertDialog2 = new CustomAlertDialog(LoginActivity.this, modelAlertDialog);
                    customAlertDialog2.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    customAlertDialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    customAlertDialog2.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                        @Override
                        public void onClick() {
                            mUserID.setText("");
                            customAlertDialog2.dismiss();
                        }
                    });
                    customAlertDialog2.show();
                    LogPrint.errorStack(e);
                }
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                try {
                    Toast.makeText(LoginActivity.this, getResources().getString(R.string.loadFailed), Toast.LENGTH_SHORT).show();
                    pDialog.dismiss();
                } catch (Exception e) {
                    LogPrint.errorStack((Exception) t);
                }
            }
        });
    }

    /**
     * Runs on every resume. It starts an update check, whose result arrives in onSuccess, and
     * refreshes the permission flag. The request dialog appears only on the first resume, so
     * returning from system settings just picks up the new grant state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        appUpdateManager.getAppUpdateInfo()
                .addOnSuccessListener(this);
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED
        ) {
            isPermissionGranted = false;
            if (!isPermissionRequested) {
                isPermissionRequested = true;
                getPermission();
            }
        } else {
            isPermissionGranted = true;
        }
    }

    /**
     * Asks for READ_PHONE_STATE. When the system says a rationale should be shown, a dialog
     * explains the request first and asks from its OK button. Otherwise it asks directly. Every
     * request in this class uses code 1001.
     */
    private void getPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE) !=
                PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_PHONE_STATE)) {

                final ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
                modelAlertDialog.setSuccess(true);
                modelAlertDialog.setInfo(true);
                modelAlertDialog.setAlertTitle(getResources().getString(R.string.request));
                modelAlertDialog.setAlertMsg(getResources().getString(R.string.permissionRequest));
                modelAlertDialog.setPositiveEnabled(true);
                modelAlertDialog.setNegativeEnabled(false);
                modelAlertDialog.setNeutralEnabled(false);
                modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));
                final CustomAlertDialog customAlertDialog1 = new CustomAlertDialog(LoginActivity.this, modelAlertDialog);
                customAlertDialog1.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                customAlertDialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                customAlertDialog1.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                    @Override
                    public void onClick() {
                        ActivityCompat.requestPermissions(LoginActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1001);
                        customAlertDialog1.dismiss();
                    }
                });
                customAlertDialog1.show();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_PHONE_STATE}, 1001);
            }
        } else {
            isPermissionGranted = true;
        }
    }

    /**
     * Handles only code 1001. An empty result array, which happens when the request is
     * interrupted, counts as denied. Only the first result is read, because every request here
     * asks for a single permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1001:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    isPermissionGranted = true;

                } else {
                    isPermissionGranted = false;
                }
        }
    }


    /**
     * Takes a View so it matches the android:onClick signature. It opens the forgot-password
     * screen on top of this one without finishing it.
     */
    public void forgotPassword(View view) {
        startActivity(new Intent(this, ForgotPasswordActivity.class));
    }

    /**
     * Maps the saved selectedURL index to a server name. A missing value (-1) or 0 selects the
     * first entry, 1 selects testing and 2 selects development. Any other stored index throws
     * ArrayIndexOutOfBoundsException, which nothing here catches. The screenshot preference
     * defaults to the current static value.
     */
    public void getCustomizations() {
        String[] address = new String[]{"AZURE", "TESTING", "DEVELOPMENT"};
        boolean isScreenCaptureBlocked = mSharedPref.getBoolean("isScreenCaptureBlocked", StaticValues.IS_SCREENSHOT_DISABLED);
        int selectedURL = mSharedPref.getInt("selectedURL", -1);
        if (selectedURL == -1) {
            ServiceClass.SERVER_ADDRESS = "AZURE";
        } else {
            ServiceClass.SERVER_ADDRESS = address[selectedURL];
        }
        StaticValues.IS_SCREENSHOT_DISABLED = isScreenCaptureBlocked;
    }

    /**
     * Builds the admin dialog with null button listeners, then replaces the positive button's
     * handler in onShow. Because of that, a wrong password shows an error and leaves the dialog
     * open instead of the default auto-dismiss. The entry is compared with a fixed list of six
     * strings, and a match opens the admin dialog.
     */
    public void getPasswordBox() {
        final EditText input = new EditText(this);
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // The margins go through convertPixelsToDp. On a 480 dpi screen, 10 becomes 10 / 3 = 3.33,
        // which rounds to 3.
        lp.setMargins(convertPixelsToDp(10, this), convertPixelsToDp(10, this),
                convertPixelsToDp(10, this), convertPixelsToDp(10, this));
        input.setLayoutParams(lp);
        input.setHint("Enter admin password");
        // The password variation hides the typed characters.
        input.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        final AlertDialog d = new AlertDialog.Builder(this)
                .setView(input)
                .setTitle("Admin Password")
                .setPositiveButton("CONFIRM", null)
                .setNegativeButton("CANCEL", null)
                .create();
        d.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {

                Button b = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        String pwd = input.getText().toString();
                        if (pwd.equals("ADMIN_PASSWORD_1") || pwd.equals("ADMIN_PASSWORD_2") ||
                                pwd.equals("ADMIN_PASSWORD_3") || pwd.equals("ADMIN_PASSWORD_4")
                                || pwd.equals("ADMIN_PASSWORD_5")
                                || pwd.equals("ADMIN_PASSWORD_6")) {

                            getMainDialog();
                            d.dismiss();
                        } else {
                            input.setError("Wrong password");
                        }
                    }
                });
                Button bNegative = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE);
                bNegative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        d.dismiss();
                    }
                });
            }
        });
        d.show();
    }

    /**
     * Opens the admin dialog with a transparent background. Its window attributes are copied and
     * set again after show(), which resizes the shown window to wrap its content.
     */
    private void getMainDialog() {
        AdminDialog adminDialog = new AdminDialog(this);
        adminDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        adminDialog.show();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = adminDialog.getWindow();
        params.copyFrom(window.getAttributes());
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * Divides by the density ratio densityDpi / 160 and rounds to the nearest int. For example, 30
     * at 240 dpi gives 30 / 1.5 = 20, and 10 at 160 dpi stays 10.
     */
    public static int convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return Math.round(dp);
    }

    /**
     * Loads organization details after login. A 200 sets the sub-org, the customer code and the
     * theme, then starts checkUserToken and getMobilePermissions. A 200 with a null body still
     * continues the chain, while a non-200 stops it with a toast.
     */
    private void getSubOrgName() {
        String token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
        apiService.getOrganizationDetail(token).enqueue(new Callback<ModelOrganizationDetails>() {
            @Override
            public void onResponse(Call<ModelOrganizationDetails> call, Response<ModelOrganizationDetails> response) {
                try {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            SessionStore.SUB_ORG_NAME = response.body().getSubOrgValue();
                            SessionStore.ORG_NAME = response.body().getCustomerCode();
                            try {
                                // If the theme lookup throws, it is retried with the fixed org
                                // code and the same sub-org.
                                SessionStore.MODEL_ORG_THEME = CommonFunctions.getORGWiseTheme(SessionStore.ORG_NAME, SessionStore.SUB_ORG_NAME);
                            } catch (Exception e) {
                                e.printStackTrace();
                                SessionStore.MODEL_ORG_THEME =  CommonFunctions.getORGWiseTheme("iocl", SessionStore.SUB_ORG_NAME);
                            }
                        }
                        checkUserToken();
                        getMobilePermissions();
                    } else {
                        Toast.makeText(LoginActivity.this, getResources().getString(R.string.loadFailed), Toast.LENGTH_SHORT).show();
                        pDialog.dismiss();
                    }

                } catch (Exception e) {
                    // An exception here is only printed. The chain stops, and the progress dialog
                    // stays up until getUserConfiguration's callback dismisses it.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ModelOrganizationDetails> call, Throwable t) {
                try {
                    Toast.makeText(LoginActivity.this, getResources().getString(R.string.loadFailed), Toast.LENGTH_SHORT).show();
                    pDialog.dismiss();
                } catch (Exception e) {
                    LogPrint.errorStack((Exception) t);
                }
            }
        });
    }

    /**
     * Stores the permission list on a 200. A failure is only logged and does not affect
     * navigation.
     */
    private void getMobilePermissions() {
        String token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
        userBaseService.getMobilePermissions(token).enqueue(new Callback<List<ModelMobilePermissions>>() {
            @Override
            public void onResponse(Call<List<ModelMobilePermissions>> call, Response<List<ModelMobilePermissions>> response) {
                try {
                    int statusCodee = response.code();
                    if (statusCodee == 200) {
                        modelMobilePermissions = response.body();
                    }
                } catch (Exception e) {
                    LogPrint.errorStack(e);
                }
            }

            @Override
            public void onFailure(Call<List<ModelMobilePermissions>> call, Throwable t) {
                LogPrint.e("TAG", "onFailure--> " + t.toString());
            }
        });
    }

    /**
     * Fetches the Firebase instance token asynchronously into fcmToken. On failure the field keeps
     * its previous value, which is empty on first launch.
     */
    private void getFCMToken() {
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(
                new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.w("TAG", "getInstanceId failed", task.getException());
                            return;
                        }

                        // Get new Instance ID token
                        String token = task.getResult().getToken();
                        fcmToken = token;
                        Log.d("TAG", getString(R.string.msg_token_fmt, token));
                    }
                });

    }

    /**
     * Calls the reward-points endpoint once per login. The result is only logged and never read.
     */
    private void getLoginUserRewardPoints() {
        String token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
        userBaseService.getUserLoginREwardPoints(token).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    int statusCodee = response.code();
                    if (statusCodee == 200) {
                        LogPrint.i("LoginAct", "Got Reward points");
                    }
                } catch (Exception e) {
                    LogPrint.e("LoginAct", "Exception--> " + e.toString());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogPrint.e("LoginAct", "Exception--> " + t.toString());
            }
        });
    }

    /**
     * Runs from the login 200 path only while the device is connected. It swaps in a fresh
     * progress dialog and loads the user's details, language and name into the session and local
     * store. Both this callback and the terms callback dismiss the same pDialog field, so
     * whichever finishes first closes it.
     */
    private void getUserConfiguration() throws Exception {
        // The "authenticating" dialog is dismissed first, so that only one progress dialog is ever
        // on screen.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        pDialog = new ProgressDialog(LoginActivity.this, R.style.AppTheme_Dark_Dialog);
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.setCancelable(false);
        pDialog.setMessage(getResources().getString(R.string.please_wait));
        pDialog.show();
        String token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
        apiService.getUserConfiguration(token).enqueue(new Callback<ModelUserDetails>() {
            @Override
            public void onResponse(Call<ModelUserDetails> call, Response<ModelUserDetails> response) {
                try {
                    if (response.raw().code() == 200) {
                        // A null body on a 200 throws when the details are read below and lands in
                        // the catch.
                        modelUserDetails = response.body();
                        SessionStore.modelUserDetails = modelUserDetails;
                        UserInfo userInfo = new UserInfo();
                        userInfo.setUserName(SessionStore.modelUserDetails.getUserName());
                        userInfo.setUserEmail(SessionStore.modelUserDetails.getEmailId());
                        userInfo.setOrgID(SessionStore.ORG_NAME);
                        userInfo.setUserID(mUserID.getText().toString().trim());

                        // Language option
                        SharedPreferences pref = getSharedPreferences("myPreference", MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putString("APP_LANGUAGE", modelUserDetails.getLanguageCode());
                        // commit writes synchronously, so the language code is stored before
                        // setLocale runs below.
                        editor.commit();
                        CRUDOperationsUser userInfoDatabaseHandler = new CRUDOperationsUser(LoginActivity.this);
                        // Only updates an existing local user. It never inserts one; the insert
                        // happens in getTermsAndConditionFlag.
                        if (userInfoDatabaseHandler.isUserExist(userInfo.getUserID(), userInfo.getOrgID())) {
                            userInfoDatabaseHandler.updateUser(userInfo);
                        }
                        // Glide's clearDiskCache must run off the main thread, hence the separate
                        // thread.
                        new Thread(new Runnable() {
                            public void run() {
                                Glide.get(LoginActivity.this).clearDiskCache();
                            }
                        }).start();
                        try {
                            CommonFunctions.setLocale(LoginActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        pDialog.dismiss();

                    } else {
                        pDialog.dismiss();
                    }
                } catch (Exception e) {
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    final ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
                    modelAlertDialog.setSuccess(false);
                    modelAlertDialog.setInfo(false);
                    modelAlertDialog.setAlertTitle("");
                    modelAlertDialog.setAlertMsg(getResources().getString(R.string.server_error));
                    modelAlertDialog.setPositiveEnabled(true);
                    modelAlertDialog.setNegativeEnabled(false);
                    modelAlertDialog.setNeutralEnabled(false);
                    modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));
                    final CustomAlertDialog customAlertDialog = new CustomAlertDialog(LoginActivity.this, modelAlertDialog);
                    customAlertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    customAlertDialog.setCancelable(true);
                    customAlertDialog.setCanceledOnTouchOutside(true);
                    customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                        @Override
                        public void onClick() {
                            customAlertDialog.dismiss();
                            startActivity(new Intent(LoginActivity.this, LoginActivity.class));
                            finish();
                        }
                    });
                    if (!isFinishing()) {
                        customAlertDialog.show();
                    }
                    LogPrint.errorStack(e);
                }
            }

            // A network failure shows the server error dialog, and its OK closes the activity
            // without opening another screen.
            @Override
            public void onFailure(Call<ModelUserDetails> call, Throwable t) {
                try {
                    pDialog.dismiss();
                    final ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
                    modelAlertDialog.setSuccess(false);
                    modelAlertDialog.setInfo(false);
                    modelAlertDialog.setAlertTitle("");
                    modelAlertDialog.setAlertMsg(getResources().getString(R.string.server_error));
                    modelAlertDialog.setPositiveEnabled(true);
                    modelAlertDialog.setNegativeEnabled(false);
                    modelAlertDialog.setNeutralEnabled(false);
                    modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));
                    final CustomAlertDialog customAlertDialog = new CustomAlertDialog(LoginActivity.this, modelAlertDialog);
                    customAlertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    customAlertDialog.setCancelable(true);
                    customAlertDialog.setCanceledOnTouchOutside(true);
                    customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                        @Override
                        public void onClick() {
                            customAlertDialog.dismiss();
                            finish();
                        }
                    });
                    if (!isFinishing()) {
                        customAlertDialog.show();
                    }
                } catch (Exception e) {
                    LogPrint.errorStack(e);
                }
            }
        });
    }

    /**
     * Warns about repeated failed attempts after a credentials error. Its OK also asks for
     * READ_PHONE_STATE with code 1001, so the result goes through onRequestPermissionsResult.
     */
    private void showLoginAttemptAlertDialog() {
        final ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
        modelAlertDialog.setSuccess(true);
        modelAlertDialog.setInfo(true);
        modelAlertDialog.setAlertTitle(getResources().getString(R.string.warning));
        modelAlertDialog.setAlertMsg(getResources().getString(R.string.msg_login_attempt));
        modelAlertDialog.setPositiveEnabled(true);
        modelAlertDialog.setNegativeEnabled(false);
        modelAlertDialog.setNeutralEnabled(false);
        modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));
        final CustomAlertDialog customAlertDialog1 = new CustomAlertDialog(LoginActivity.this, modelAlertDialog);
        customAlertDialog1.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        customAlertDialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customAlertDialog1.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
                ActivityCompat.requestPermissions(LoginActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1001);
                customAlertDialog1.dismiss();
            }
        });
        customAlertDialog1.show();
    }

    @Override
    public void onSuccess(final AppUpdateInfo appUpdateInfo) {
        // The checks run in order. An update already in progress is resumed as immediate. A
        // downloaded update starts nothing. An available update starts only if the immediate type
        // is allowed; the flexible type is never requested.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            // If an in-app update is already running, resume the update.
            startUpdate(appUpdateInfo, AppUpdateType.IMMEDIATE);
        } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            // Update already downloaded; no flow is started
        } else if (appUpdateInfo.updateAvailability()
                == UpdateAvailability.UPDATE_AVAILABLE) {
            // Check if Immediate update is allowed
            final int appUpdateType = AppUpdateType.IMMEDIATE;

            // Request the update.
            if (appUpdateInfo.isUpdateTypeAllowed(appUpdateType)) {
                startUpdate(appUpdateInfo, AppUpdateType.IMMEDIATE);
            }
        }
    }

    /**
     * Launches the Play Core update flow on a new thread with MY_REQUEST_CODE. A
     * SendIntentException is only printed.
     */
    private void startUpdate(AppUpdateInfo appUpdateInfo, int appUpdateType) {
        LoginActivity activity = this;
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, appUpdateType, (AppCompatActivity) activity, MY_REQUEST_CODE);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        });

        t.start();
    }
}
