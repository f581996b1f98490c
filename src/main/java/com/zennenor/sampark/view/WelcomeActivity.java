/*
 * Runs the startup screen. It copies values from a native library into NativeData, picks the
 * server from saved preferences, and applies optional signature and debug checks and a root check.
 * On a rooted device it wipes local data and shows an exit dialog. Otherwise it fetches the latest
 * version details when online, then routes by the number of stored employees: none or several lead
 * to LoginActivity, and exactly one starts an auto-login chain of callbacks. That chain runs
 * on-premise flag, token, organization details, token check and terms flags, ending on the terms,
 * change-password or home screen. Deep-link course ids and Play in-app updates are handled
 * alongside.
 */
package com.zennenor.sampark.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.application.BaseActivity;
import com.zennenor.sampark.database.DatabaseHandler;
import com.zennenor.sampark.dialog.CustomAlertDialog;
import com.zennenor.sampark.dialog.UpdateDialog;
import com.zennenor.sampark.extra.RootUtil;
import com.zennenor.sampark.extra.TamperCheck;
import com.zennenor.sampark.model.EmployeeLogin;
import com.zennenor.sampark.model.ModelAlertDialog;
import com.zennenor.sampark.model.ModelIsTermsAndPassword;
import com.zennenor.sampark.model.ModelLoginResponse;
import com.zennenor.sampark.model.ModelOnPremiseFlag;
import com.zennenor.sampark.model.ModelOrganizationDetails;
import com.zennenor.sampark.model.ModelVersionHistory;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.Connectivity;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.CommonFunctions;
import com.zennenor.sampark.utils.ContextWrapperForLocale;
import com.zennenor.sampark.utils.DataSecurity;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.NativeData;
import com.zennenor.sampark.utils.SessionStore;
import com.zennenor.sampark.utils.StaticValues;
import com.zennenor.sampark.utils.Utils;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.scottyab.rootbeer.RootBeer;

import java.security.MessageDigest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the Play Core success listener so onResume can register the activity itself for
 * update info, which onSuccess then acts on.
 */
public class WelcomeActivity extends BaseActivity implements OnSuccessListener<AppUpdateInfo> {
    /**
     * Bound by ButterKnife in onCreate, so it is usable only after the bind call; several failure
     * paths hide it.
     */
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    DatabaseHandler dbHandler;
    APIInterface apiInterface;
    SharedPreferences mSharedPref;
    /**
     * Set only when the version request returns a non-null body, and null otherwise. Each route to
     * LoginActivity forwards it as the "ModelVersionHistory" extra when it is present, and
     * getTermsAndConditionFlag compares it against verCode.
     */
    ModelVersionHistory modelVersionHistory;
    /**
     * These defaults stay in use if the package lookup in onCreate throws.
     */
    String version = "1.0.0";
    int verCode = 1;
    /**
     * Request code passed to startUpdateFlowForResult for the in-app update flow.
     */
    private static final int MY_REQUEST_CODE = 909;
    private AppUpdateManager appUpdateManager;
    /**
     * Set by the root check in onCreate; it decides between the network flow and the exit dialog.
     */
    private boolean isRooted = false;
    /**
     * Never reassigned in this class, so attachBaseContext always wraps the context with this
     * initial value.
     */
    private String lang = "";
    /**
     * Sent with every login request from authenticateUser; it is not reassigned here.
     */
    private String fcmToken = "";
    /**
     * Filled from the "coursename" query parameter of a deep link in CheckDeepLinking.
     */
    String courseId="";
    //Native Methods
    public static native String getAlgorithmMethod();

    public static native String getEncryptionDescritionMethod();

    public static native String decodeKey();

    public static native String getKEY();

    public static native String hexKey();

    public static native String dataBaseName();

    public static native String tableName();

    public static native String isAllowedToProceed();

    public static native String isAllowedToProceedSHA();

    static {
        // Runs once per class load; if the library cannot be found, System.loadLibrary throws
        // UnsatisfiedLinkError and none of the native methods can be used.
        System.loadLibrary("native-lib");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        //Native Logic
        NativeData.ALGORITHM = getAlgorithmMethod();
        NativeData.ENC_DEC_METHOD = getEncryptionDescritionMethod();
        NativeData.DECODE_KEY = decodeKey();
        NativeData.HEX = hexKey();
        NativeData.key = getKEY();
        NativeData.databaseName = dataBaseName();
        NativeData.tableNames = tableName();
        NativeData.APP_SIGNATURE = isAllowedToProceed();
        NativeData.SHA_APP_SIGNATURE = isAllowedToProceedSHA();
        // Created here because onResume, which always follows onCreate, calls getAppUpdateInfo on
        // it.
        appUpdateManager = AppUpdateManagerFactory.create(this);
        // Must be assigned before getCustomizations, which reads its keys.
        mSharedPref = getSharedPreferences("myPreference", Context.MODE_PRIVATE);
        // Runs before the screenshot check below because it can overwrite IS_SCREENSHOT_DISABLED
        // with the saved preference.
        getCustomizations();

        // Only when signing checks are enabled: an invalid signature, a debuggable build, a
        // nonzero signature code or readyToInit being false each call finish(). A
        // NameNotFoundException is only logged.
        if (StaticValues.IS_SIGN_ENABLE) {
            try {
                TamperCheck tamperCheck = new TamperCheck();
                boolean isSignValid = tamperCheck.validateAppSignature(WelcomeActivity.this);
                boolean isDebug = tamperCheck.checkDebuggable(WelcomeActivity.this);
                int isSign = tamperCheck.checkAppSignature(WelcomeActivity.this);
                if (!isSignValid)
                    finish();

                if (isDebug)
                    finish();

                if (isSign != 0)
                    finish();

                if (!StaticValues.readyToInit)
                    finish();
            } catch (PackageManager.NameNotFoundException e) {
                LogPrint.errorStack(e);
            }
        }

        //Adding Screen Security
        if (StaticValues.IS_SCREENSHOT_DISABLED)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        // If any one of the three root checks reports true, the cache, folders, zip files,
        // remaining files, preferences and database are all cleared, and isRooted blocks the
        // network flow below.
        RootBeer rootBeer = new RootBeer(this);
        if (RootUtil.isDeviceRooted() || rootBeer.isRootedWithoutBusyBoxCheck() || rootBeer.detectRootCloakingApps()) {
            Utils.deleteCache(this);
            Utils.ClearAllFolders(this);
            Utils.ClearAllZipFiles(this);
            Utils.ClearAllRemainingFiles(this);
            Utils.ClearPref(this);
            Utils.ClearDatabase(this);
            isRooted = true;
        }

        // Created after the root wipe; goToNextPage needs dbHandler, and the API calls need
        // apiInterface.
        dbHandler = new DatabaseHandler(this);
        apiInterface = ServiceClass.userBaseUrlRetrofitClient().create(APIInterface.class);
        // Tints the indeterminate spinner with the primary button color.
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.btnPrimary), PorterDuff.Mode.MULTIPLY);

        // Reads the installed versionName and versionCode; verCode is later compared with the
        // server's version code.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
            verCode = pInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // There are three routes. Not rooted and online fetches version details first; not rooted
        // and offline goes straight to goToNextPage with modelVersionHistory still null; rooted
        // shows the exit dialog.
        if (!isRooted)
            if (Connectivity.isConnected(WelcomeActivity.this))
                getLatestVersionDetails();
            else
                goToNextPage();
        else {
            // Builds a warning dialog with only the positive button enabled, labelled exit.
            ModelAlertDialog data = new ModelAlertDialog();
            data.setSuccess(false);
            data.setInfo(false);
            data.setAlertTitle(getString(R.string.warning));
            data.setAlertMsg(getString(R.string.root_detect));
            data.setPositiveEnabled(true);
            data.setNegativeEnabled(false);
            data.setNeutralEnabled(false);
            data.setTextPositiveBtn(getString(R.string.exit));
            CustomAlertDialog customAlertDialog = new CustomAlertDialog(this, data);
            customAlertDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            customAlertDialog.setCancelable(true);
            customAlertDialog.setCanceledOnTouchOutside(true);
            customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                @Override
                public void onClick() {
                    // Pressing the single exit button finishes the activity and closes the dialog.
                    finish();
                    customAlertDialog.dismiss();
                }
            });
            customAlertDialog.show();
        }
        // Called on every route, including the rooted one, so a deep link is stored whatever
        // happens above.
        CheckDeepLinking();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the foreground, so the update check repeats; the result arrives
        // in onSuccess.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(this);
    }

    /**
     * Every outcome calls goToNextPage exactly once: a body, a null body, an exception or a
     * network failure. Only a non-null body is kept.
     */
    private void getLatestVersionDetails() {
        apiInterface.getLatestVersionNew("iocl").enqueue(new Callback<ModelVersionHistory>() {
            @Override
            public void onResponse(Call<ModelVersionHistory> call, Response<ModelVersionHistory> response) {
                try {
                    if (response.body() != null) {
                        modelVersionHistory = response.body();
                        goToNextPage();
                    } else
                        goToNextPage();
                } catch (Exception e) {
                    e.printStackTrace();
                    goToNextPage();
                }
            }

            @Override
            public void onFailure(Call<ModelVersionHistory> call, Throwable t) {
                goToNextPage();
            }
        });
    }

    /**
     * Routes by the stored employee count. For example, a count of 2 deletes all employees and
     * opens login, a count of 1 tries auto-login, and 0 opens login.
     */
    private void goToNextPage() {
        int count = dbHandler.getEmpCount();
        if (count > 1) {
            dbHandler.deleteAllEmployee();
            Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
            if (modelVersionHistory != null) {
                intent.putExtra("ModelVersionHistory", modelVersionHistory);
            }
            startActivity(intent);
            finish();
        } else if (count == 1) {
            EmployeeLogin employeeLogin = dbHandler.getEmployeeData();
            directLogin(employeeLogin);
        } else {
            Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
            if (modelVersionHistory != null) {
                intent.putExtra("ModelVersionHistory", modelVersionHistory);
            }
            startActivity(intent);
            finish();
        }
    }

    /**
     * Auto-login needs the network; offline, the user goes to LoginActivity instead.
     */
    private void directLogin(EmployeeLogin employeeLogin) {
        if (Connectivity.isConnected(WelcomeActivity.this))
            getOnPremiseFlag(employeeLogin);
        else {
            Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
            if (modelVersionHistory != null) {
                intent.putExtra("ModelVersionHistory", modelVersionHistory);
            }
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context for the locale only on API 26 and above; older versions use the base
        // context unchanged.
        if (Build.VERSION.SDK_INT > 25) {
            super.attachBaseContext(ContextWrapperForLocale.wrap(newBase, lang));
        } else {
            super.attachBaseContext(newBase);
        }
    }

    /**
     * Rewrites the password of the EmployeeLogin object in place before authenticateUser sends it.
     * When the organization is on-premise, the encrypted user id is decrypted, prefixed to the
     * stored password, and the result is encrypted. In every other case, including a non-200
     * status, a null body or a thrown exception, the password is SHA-512 hashed and then
     * encrypted.
     */
    private void getOnPremiseFlag(EmployeeLogin employeeLogin) {
        try {
            apiInterface.getOnPremiseFlag(employeeLogin.getOrg_code()).enqueue(new Callback<ModelOnPremiseFlag>() {
                @Override
                public void onResponse(Call<ModelOnPremiseFlag> call, Response<ModelOnPremiseFlag> response) {
                    try {
                        if (response.code() == 200) {
                            if (response.body() != null) {
                                if (response.body().isOnPremise()) {
                                    String userName = DataSecurity.DecryptServerResponce(employeeLogin.getUser_id());
                                    employeeLogin.setPassword(DataSecurity.EncryptServerBody(userName + employeeLogin.getPassword()).trim());
                                    authenticateUser(employeeLogin);
                                } else {
                                    employeeLogin.setPassword(DataSecurity.EncryptServerBody(getSHA512(employeeLogin.getPassword())));
                                    authenticateUser(employeeLogin);
                                }
                            } else {
                                employeeLogin.setPassword(DataSecurity.EncryptServerBody(getSHA512(employeeLogin.getPassword())));
                                authenticateUser(employeeLogin);
                            }
                        } else {
                            employeeLogin.setPassword(DataSecurity.EncryptServerBody(getSHA512(employeeLogin.getPassword())));
                            authenticateUser(employeeLogin);
                        }
                    } catch (Exception e) {
                        LogPrint.errorStack(e);
                        try {
                            employeeLogin.setPassword(DataSecurity.EncryptServerBody(getSHA512(employeeLogin.getPassword())));
                            authenticateUser(employeeLogin);
                        } catch (Exception ex) {
                            LogPrint.errorStack(ex);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ModelOnPremiseFlag> call, Throwable t) {
                    employeeLogin.setPassword(getSHA512(employeeLogin.getPassword()));
                    authenticateUser(employeeLogin);
                }
            });
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }

    }

    /**
     * Hashes the platform-default bytes of the password. Each byte becomes two hex digits by
     * adding 0x100 and dropping the leading "1"; for example byte 0x0A gives 10+256=266, then
     * "10a", then "0a". The result is 128 uppercase hex characters. A null password throws inside
     * the try, so the method returns "".
     */
    private String getSHA512(String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-512");
            byte[] messageDigest = md.digest(password.getBytes());
            StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < messageDigest.length; i++) {

                hexString.append(Integer.toString((messageDigest[i] & 0xff) + 0x100, 16).substring(1));
            }
            return hexString.toString().toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Clears the stored login response first, so a failed attempt never leaves an earlier token in
     * SessionStore.
     */
    private void authenticateUser(final EmployeeLogin employeeLogin) {
        try {
            apiInterface.getLoginToken(employeeLogin.getUser_id(), employeeLogin.getPassword(), employeeLogin.getOrg_code()
                    , employeeLogin.getGrant_type(), employeeLogin.getImei_no(), employeeLogin.getIsLoggedin_web(), fcmToken).enqueue(new Callback<ModelLoginResponse>() {
                @Override
                public void onResponse(Call<ModelLoginResponse> call, Response<ModelLoginResponse> response) {
                    try {
                        SessionStore.modelLoginResponse = null;
                        // On 200, it stores the response, its status code, the org code and the
                        // decrypted user id, then continues to getSubOrgName. A 200 with a null
                        // body throws at setStatusCode and lands in the catch, which opens
                        // LoginActivity.
                        if (response.raw().code() == 200) {
                            ModelLoginResponse modelLoginResponse = response.body();
                            modelLoginResponse.setStatusCode(response.raw().code());
                            SessionStore.modelLoginResponse = modelLoginResponse;
                            SessionStore.ORG_NAME = employeeLogin.getOrg_code();
                            SessionStore.USER_ID = DataSecurity.DecryptServerResponce(employeeLogin.getUser_id());
                            getSubOrgName(employeeLogin);
                        } else {
                            Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                            if (modelVersionHistory != null) {
                                intent.putExtra("ModelVersionHistory", modelVersionHistory);
                            }
                            startActivity(intent);
                            finish();
                        }
                    } catch (Exception e) {
                        Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                        if (modelVersionHistory != null) {
                            intent.putExtra("ModelVersionHistory", modelVersionHistory);
                        }
                        startActivity(intent);
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<ModelLoginResponse> call, Throwable t) {
                    try {
                        progressBar.setVisibility(View.GONE);
                        Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                        if (modelVersionHistory != null) {
                            intent.putExtra("ModelVersionHistory", modelVersionHistory);
                        }
                        startActivity(intent);
                        finish();
                    } catch (Exception e) {
                        LogPrint.errorStack(e);
                        Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                        if (modelVersionHistory != null) {
                            intent.putExtra("ModelVersionHistory", modelVersionHistory);
                        }
                        startActivity(intent);
                        finish();
                    }
                }
            });
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
    }

    /**
     * Firebase is initialized before its dynamic-link instance is read from the launching intent.
     */
    public void CheckDeepLinking() {
        FirebaseApp.initializeApp(this);
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, new com.google.android.gms.tasks.OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        Uri deepLink =null;
                        if (pendingDynamicLinkData!=null) {
                            deepLink = pendingDynamicLinkData.getLink();
                        }
                        if (deepLink != null) {
                            // getQueryParameter returns null when "coursename" is absent, and that
                            // value is what gets saved.
                            courseId = deepLink.getQueryParameter("coursename");
                            // Saved in "mysharedpref", a different file from the "myPreference"
                            // file read by getCustomizations. commit writes synchronously.
                            SharedPreferences sharedPreferences = getSharedPreferences("mysharedpref",MODE_PRIVATE);
                            //creating a variable for editor to
                            // store data in shared preferences.
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("courseId", courseId);
                            editor.commit();


                        }
                    }
                });
    }
    /**
     * Last step of auto-login. A forced-update dialog that cannot be cancelled takes priority: for
     * example, verCode 5 with a server code of "7" and priority 1 shows the dialog and navigates
     * nowhere. Otherwise, unaccepted terms open TermsConditionActivity, an unmodified password
     * opens ChangePasswordActivity, and otherwise offline course values are synced and
     * HomePageActivity opens.
     */
    private void getTermsAndConditionFlag(EmployeeLogin employeeLogin) {
        try {
            // The header is the token type and access token joined by a space, for example "Bearer
            // abc". A null login response throws here and is only logged.
            String auth = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
            apiInterface.getTermsConditionPasswordFlag(auth).enqueue(new Callback<ModelIsTermsAndPassword>() {
                @Override
                public void onResponse(Call<ModelIsTermsAndPassword> call, Response<ModelIsTermsAndPassword> response) {
                    try {
                        progressBar.setVisibility(View.GONE);
                        // A non-numeric server version code or a null response body throws here
                        // and lands in the catch, which shows the load-failed toast and leaves the
                        // user on this screen.
                        if (modelVersionHistory != null && verCode < Integer.parseInt(modelVersionHistory.getVersionCode()) && modelVersionHistory.getPriorityLevel() == 1) {
                            UpdateDialog updateDialog = new UpdateDialog(WelcomeActivity.this, modelVersionHistory);
                            updateDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                            updateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            updateDialog.setCancelable(false);
                            updateDialog.show();
                        } else {
                            if (!response.body().isTermsConditionsAccepted()) {
                                Intent intent = new Intent(WelcomeActivity.this, TermsConditionActivity.class);
                                intent.putExtra("isPasswordModified", response.body().isPasswordModified());
                                startActivity(intent);
                                finish();
                            } else {
                                if (!response.body().isPasswordModified()) {
                                    Intent intent = new Intent(WelcomeActivity.this, ChangePasswordActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    CommonFunctions.syncOfflineCourseValues(WelcomeActivity.this);
                                    Intent intent = new Intent(WelcomeActivity.this, HomePageActivity.class);
                                    // Reset so the home screen treats the CEO message as not yet
                                    // shown in this session.
                                    StaticValues.isCeoMesssageShown = false;
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(WelcomeActivity.this, getResources().getString(R.string.loadFailed), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ModelIsTermsAndPassword> call, Throwable t) {
                    try {
                        Toast.makeText(WelcomeActivity.this, getResources().getString(R.string.loadFailed), Toast.LENGTH_SHORT).show();
                        progressBar.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
    }

    /**
     * Only a 200 status continues to the terms check; any other status, an exception or a network
     * failure sends the user to LoginActivity.
     */
    private void checkUserToken(EmployeeLogin employeeLogin) {
        try {
            String auth = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
            apiInterface.checkUserToken(auth).enqueue(new Callback<Integer>() {
                @Override
                public void onResponse(Call<Integer> call, Response<Integer> response) {
                    try {
                        if (response.code() == 200) {
                            getTermsAndConditionFlag(employeeLogin);
                        } else {
                            Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                            if (modelVersionHistory != null) {
                                intent.putExtra("ModelVersionHistory", modelVersionHistory);
                            }
                            startActivity(intent);
                            finish();
                        }
                    } catch (Exception e) {
                        Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                        if (modelVersionHistory != null) {
                            intent.putExtra("ModelVersionHistory", modelVersionHistory);
                        }
                        startActivity(intent);
                        finish();
                        LogPrint.errorStack(e);
                    }
                }

                @Override
                public void onFailure(Call<Integer> call, Throwable t) {
                    try {
                        progressBar.setVisibility(View.GONE);
                        Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                        if (modelVersionHistory != null) {
                            intent.putExtra("ModelVersionHistory", modelVersionHistory);
                        }
                        startActivity(intent);
                        finish();
                    } catch (Exception e) {
                        LogPrint.errorStack(e);
                        Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                        if (modelVersionHistory != null) {
                            intent.putExtra("ModelVersionHistory", modelVersionHistory);
                        }
                        startActivity(intent);
                        finish();
                    }
                }
            });
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
    }

    /**
     * The saved "selectedURL" index picks the server name, and a missing value (-1) means the
     * first entry. Indexes outside 0 to 2 throw ArrayIndexOutOfBoundsException. The screenshot
     * flag defaults to its current static value when it was never saved.
     */
    public void getCustomizations() {
        String[] server_names = {"AZURE", "TESTING", "DEVELOPMENT"};

        boolean isBlocked = mSharedPref.getBoolean("isScreenCaptureBlocked", StaticValues.IS_SCREENSHOT_DISABLED);
        int serverIndex = mSharedPref.getInt("selectedURL", -1);
        if (serverIndex == -1) {
            ServiceClass.SERVER_ADDRESS = server_names[0];
        } else {
            ServiceClass.SERVER_ADDRESS = server_names[serverIndex];
        }
        StaticValues.IS_SCREENSHOT_DISABLED = isBlocked;
    }

    /**
     * Replaces ORG_NAME, which was set from the stored org code, with the server's customer code.
     * If the theme lookup throws, it is looked up again with the fixed org code "iocl". A non-200
     * status is handled as a failure.
     */
    private void getSubOrgName(EmployeeLogin employeeLogin) {
        try {
            String auth = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();

            apiInterface.getOrganizationDetail(auth).enqueue(new Callback<ModelOrganizationDetails>() {
                @Override
                public void onResponse(Call<ModelOrganizationDetails> call, Response<ModelOrganizationDetails> response) {
                    // A 200 with a null body still continues to checkUserToken, keeping the org
                    // code that authenticateUser stored. A non-200 status leaves the user on this
                    // screen with a toast.
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            SessionStore.SUB_ORG_NAME = response.body().getSubOrgValue();
                            SessionStore.ORG_NAME = response.body().getCustomerCode();
                            try {
                                SessionStore.MODEL_ORG_THEME = CommonFunctions.getORGWiseTheme(SessionStore.ORG_NAME, SessionStore.SUB_ORG_NAME);
                            } catch (Exception e) {
                                e.printStackTrace();
                                SessionStore.MODEL_ORG_THEME = CommonFunctions.getORGWiseTheme("iocl", SessionStore.SUB_ORG_NAME);
                            }
                        }
                        checkUserToken(employeeLogin);
                    } else {
                        Toast.makeText(WelcomeActivity.this, getResources().getString(R.string.loadFailed), Toast.LENGTH_SHORT).show();
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<ModelOrganizationDetails> call, Throwable t) {
                    try {
                        Toast.makeText(WelcomeActivity.this, getResources().getString(R.string.loadFailed), Toast.LENGTH_SHORT).show();
                        progressBar.setVisibility(View.GONE);
                    } catch (Exception e) {
                        LogPrint.errorStack((Exception) t);
                    }
                }
            });
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
    }

    /**
     * Starts the Play update flow from a new background thread; its result comes back with
     * MY_REQUEST_CODE.
     */
    private void startUpdate(final AppUpdateInfo appUpdateInfo, final int appUpdateType) {
        final WelcomeActivity activity = this;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, appUpdateType, (AppCompatActivity) activity, MY_REQUEST_CODE);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * An update that is already in progress is resumed as immediate. Otherwise, unless the update
     * is already downloaded, an available update starts only when the immediate type is allowed;
     * flexible updates are never started here.
     */
    @Override
    public void onSuccess(AppUpdateInfo appUpdateInfo) {
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            startUpdate(appUpdateInfo, AppUpdateType.IMMEDIATE);
        } else if (!(appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED)) {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                startUpdate(appUpdateInfo, AppUpdateType.IMMEDIATE);
            }
        }
    }
}
