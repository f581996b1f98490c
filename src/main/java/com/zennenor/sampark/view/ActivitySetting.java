/*
 * Runs the settings screen, where a signed-in user picks the app language, chooses which networks
 * downloads may use, and removes downloaded course files or the cache. onCreate builds the
 * authorization header and the API client, then loads the server's language list into a horizontal
 * list. onResume calls initScreen, which wires the toolbar, opens two preference files and
 * restores the check mark and radio state. Each change first goes through a yes/no
 * CustomAlertDialog. A data choice is written to the "DATA_SELECTION" file. A language choice is
 * posted to the server and, on a 200 reply, stored under APP_LANGUAGE before logout ends the
 * session.
 */
package com.zennenor.sampark.view;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.adapter.AdapterLanguageList;
import com.zennenor.sampark.application.BaseActivity;
import com.zennenor.sampark.database.DatabaseHandler;
import com.zennenor.sampark.dialog.CustomAlertDialog;
import com.zennenor.sampark.model.GetUserPreferedLanguages;
import com.zennenor.sampark.model.ModelAlertDialog;
import com.zennenor.sampark.model.ModelLanguage;
import com.zennenor.sampark.model.ModelUserPreferences;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.Connectivity;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.SessionStore;
import com.zennenor.sampark.utils.StaticValues;
import com.google.android.material.appbar.AppBarLayout;

import java.io.File;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so one onClick switch serves the English row, the three radio
 * buttons with their labels, and the three clearing buttons. initScreen registers this activity as
 * the listener on each of these views.
 */
public class ActivitySetting extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Authorization header value: the token type, a space, then the access token, for example
     * "Bearer abc123". It stays null if reading the login response throws, because onCreate's
     * catch only logs the failure.
     */
    private String access_token;
    APIInterface userBaseAPIService;

    private boolean isStorageLayoutVisible = false;
    private boolean isDataTypeLayoutVisible = false;

    @BindView(R.id.clearAllCourses)
    AppCompatButton clearAllCourses;

    @BindView(R.id.clearCache)
    AppCompatButton clearCache;

    @BindView(R.id.restoreFactory)
    AppCompatButton restoreFactory;

    @BindView(R.id.appBar)
    AppBarLayout appBarLayout;

    @BindView(R.id.recyclerLanguage)
    RecyclerView mRecyclerLanguage;

    @BindView(R.id.progressSettings)
    ProgressBar progressBar;

    @BindView(R.id.englishCheck)
    AppCompatImageView englishCheck;
    @BindView(R.id.englishLayout)
    RelativeLayout englishLayout;

    @BindView(R.id.radioBoth)
    AppCompatRadioButton bothRadio;
    @BindView(R.id.radioWiFi)
    AppCompatRadioButton wifiRadio;
    @BindView(R.id.MobileRadio)
    AppCompatRadioButton mobileRadio;

    //textView of data preferences
    @BindView(R.id.BothText)
    AppCompatTextView bothText;
    @BindView(R.id.mobileDataText)
    AppCompatTextView mobileDataText;
    @BindView(R.id.wifiText)
    AppCompatTextView wifiText;

    /**
     * Handle on the "myPreference" file, opened in initScreen. sendUserSelectedLanguage writes the
     * confirmed language code into it through mEdit2.
     */
    private SharedPreferences mPref2;
    private SharedPreferences.Editor mEdit2;

    /**
     * Handle on the "DATA_SELECTION" file, which stores the download network choice under a key of
     * the same name. logout later points this field at the "False" file before clearing that file.
     */
    private SharedPreferences mPref;
    private SharedPreferences.Editor mEdit;

    AdapterLanguageList adapterLanguageList;

    /**
     * Set only from a 200 response with a body. Otherwise it keeps its old value, which is null on
     * the first load, and that value is still passed to the adapter.
     */
    private List<GetUserPreferedLanguages> preferedLanguagesList;
    /**
     * The language last picked: a list item from the adapter's click callback, or English from
     * the English row. The locale comparison in initScreen reads it.
     */
    private GetUserPreferedLanguages preferedLanguages;
    /**
     * Language code the user is committed to. initScreen reloads it from the session's user
     * details, and it is updated after a successful server change. Cancelled or failed changes
     * restore the English mark from it.
     */
    public String languageSelected;
    private boolean isLanguageChanged = false;
    /**
     * Last value read back from DATA_SELECTION, used to restore the radio buttons when a change is
     * refused or cancelled.
     */
    private String selectedInternetPreference;
    private boolean isDataPrefChanged;

    List<ModelLanguage> languageList;

    int isHindiSelected = 0;
    private boolean isMobileSelected = false;
    private boolean isWIFISelected = false;
    private boolean isBothSelected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // Binding must happen before any use of the @BindView fields, including the progress bar
        // that getLanguagePreferences shows.
        ButterKnife.bind(this);
        // If the session holds no login response, the exception is logged and both access_token
        // and userBaseAPIService stay null.
        try {

            this.access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
            userBaseAPIService = ServiceClass.userBaseUrlRetrofitClient().create(APIInterface.class);

        } catch (Exception e) {
            LogPrint.errorStack(e);
        }

        // The language list is requested only when a connection exists; otherwise a notice is
        // shown. The rest of the screen is still set up, because initScreen runs from onResume and
        // not from here.
        if (Connectivity.isConnected(this)) {
            getLanguagePreferences();
        } else {
            showNoInternetDialog();
        }

    }

    /**
     * Routes each click to a confirmation flow. A radio button and its text label share a case, so
     * tapping either one triggers the same preference change.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.englishLayout:
                // The English row builds its language object here instead of taking it from the
                // adapter. It must be stored in the field before the dialog opens, because the
                // positive button of changeLanguage sends this same object.
                preferedLanguages = new GetUserPreferedLanguages();
                preferedLanguages.setCode("en-US");
                preferedLanguages.setName("English");
                changeLanguage(preferedLanguages.getCode());
                break;

            case R.id.radioBoth:
            case R.id.BothText:
                changeDownloadPreference("both");
                break;

            case R.id.radioWiFi:
            case R.id.wifiText:
                changeDownloadPreference("wifi");
                break;

            case R.id.MobileRadio:
            case R.id.mobileDataText:
                changeDownloadPreference("mobile");
                break;

            case R.id.clearAllCourses:
                deleteAllCourses();
                break;
            case R.id.clearCache:
                deleteAppCache();
                break;
            case R.id.restoreFactory:
                restoreFactorySetting();
                break;
        }
    }

    /**
     * Asks first. On Yes it removes zip downloads, the subfolders of files/files, the cache
     * directory, and every remaining entry in CourseContent and Document. No or cancel removes
     * nothing.
     */
    private void restoreFactorySetting() {
        ModelAlertDialog modelAlertDialog = new ModelAlertDialog();

        modelAlertDialog.setSuccess(true);
        modelAlertDialog.setInfo(true);
        modelAlertDialog.setAlertTitle(getResources().getString(R.string.appSetting));
        modelAlertDialog.setAlertMsg(getResources().getString(R.string.restoreFactoryMsg));
        modelAlertDialog.setPositiveEnabled(true);
        modelAlertDialog.setNegativeEnabled(true);
        modelAlertDialog.setNeutralEnabled(false);
        modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.yes));
        modelAlertDialog.setTextNegativeBtn(getResources().getString(R.string.no));

        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(ActivitySetting.this, modelAlertDialog);
        customAlertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customAlertDialog.setCancelable(true);
        customAlertDialog.setCanceledOnTouchOutside(true);
        customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
                // Zips go first and leftovers go last. ClearAllRemainingFiles then deletes the
                // non-zip entries still in CourseContent, plus the entries in Document.
                ClearAllZipFiles();
                ClearAllFolders();

                deleteCache(ActivitySetting.this);
                ClearAllRemainingFiles();
                customAlertDialog.dismiss();
            }
        });
        customAlertDialog.setOnNegativeButtonClickListener(new CustomAlertDialog.OnNegativeButtonClickListener() {
            @Override
            public void onClick() {
                customAlertDialog.dismiss();
            }
        });
        customAlertDialog.show();


    }

    /**
     * Confirms, then clears only the cache directory. Course downloads under the files directory
     * are left in place.
     */
    private void deleteAppCache() {

        ModelAlertDialog modelAlertDialog = new ModelAlertDialog();

        modelAlertDialog.setSuccess(true);
        modelAlertDialog.setInfo(true);
        modelAlertDialog.setAlertTitle(getResources().getString(R.string.appSetting));
        modelAlertDialog.setAlertMsg(getResources().getString(R.string.delete_app_cache));
        modelAlertDialog.setPositiveEnabled(true);
        modelAlertDialog.setNegativeEnabled(true);
        modelAlertDialog.setNeutralEnabled(false);
        modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.yes));
        modelAlertDialog.setTextNegativeBtn(getResources().getString(R.string.no));

        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(ActivitySetting.this, modelAlertDialog);
        customAlertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customAlertDialog.setCancelable(true);
        customAlertDialog.setCanceledOnTouchOutside(true);
        customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
                deleteCache(ActivitySetting.this);
                customAlertDialog.dismiss();
            }
        });
        customAlertDialog.setOnNegativeButtonClickListener(new CustomAlertDialog.OnNegativeButtonClickListener() {
            @Override
            public void onClick() {
                customAlertDialog.dismiss();

            }
        });
        customAlertDialog.show();

    }

    /**
     * Same sequence as the restore flow without the cache wipe: zips first, then the folders in
     * files/files, then the leftover CourseContent and Document entries.
     */
    private void deleteAllCourses() {

        ModelAlertDialog modelAlertDialog = new ModelAlertDialog();

        modelAlertDialog.setSuccess(true);
        modelAlertDialog.setInfo(true);
        modelAlertDialog.setAlertTitle(getResources().getString(R.string.appSetting));
        modelAlertDialog.setAlertMsg(getResources().getString(R.string.delete_all_courses));
        modelAlertDialog.setPositiveEnabled(true);
        modelAlertDialog.setNegativeEnabled(true);
        modelAlertDialog.setNeutralEnabled(false);
        modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.yes));
        modelAlertDialog.setTextNegativeBtn(getResources().getString(R.string.no));

        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(ActivitySetting.this, modelAlertDialog);
        customAlertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customAlertDialog.setCancelable(true);
        customAlertDialog.setCanceledOnTouchOutside(true);
        customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
                ClearAllZipFiles();
                ClearAllFolders();
                ClearAllRemainingFiles();
                customAlertDialog.dismiss();
            }
        });
        customAlertDialog.setOnNegativeButtonClickListener(new CustomAlertDialog.OnNegativeButtonClickListener() {
            @Override
            public void onClick() {
                customAlertDialog.dismiss();

            }
        });
        customAlertDialog.show();
    }

    /**
     * Receives "both", "wifi" or "mobile" from onClick. A radio button checks itself as soon as it
     * is tapped, so every exit path re-syncs the radios. OK writes and checks the new value; No
     * and cancel re-read the stored value and restore it. Example: stored "wifi", the user taps
     * Mobile and then cancels; the read returns "wifi" and setRadioCheck unchecks Mobile.
     */
    private void changeDownloadPreference(final String internetPreference) {

        ModelAlertDialog modelAlertDialog = new ModelAlertDialog();

        modelAlertDialog.setSuccess(true);
        modelAlertDialog.setInfo(true);
        modelAlertDialog.setAlertTitle(getResources().getString(R.string.appSetting));
        modelAlertDialog.setAlertMsg(getResources().getString(R.string.do_you_want_change_data_preference));
        modelAlertDialog.setPositiveEnabled(true);
        modelAlertDialog.setNegativeEnabled(true);
        modelAlertDialog.setNeutralEnabled(false);
        modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));
        modelAlertDialog.setTextNegativeBtn(getResources().getString(R.string.cancel));

        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(ActivitySetting.this, modelAlertDialog);
        customAlertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customAlertDialog.setCancelable(true);
        customAlertDialog.setCanceledOnTouchOutside(true);
        customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {

                mEdit.putString("DATA_SELECTION", internetPreference);
                // commit writes synchronously, so the new value is on disk before the radios
                // change and before any later read of DATA_SELECTION.
                mEdit.commit();
                setRadioCheck(internetPreference);
                customAlertDialog.dismiss();
            }
        });
        customAlertDialog.setOnNegativeButtonClickListener(new CustomAlertDialog.OnNegativeButtonClickListener() {
            @Override
            public void onClick() {
                selectedInternetPreference = mPref.getString("DATA_SELECTION", "both");
                setRadioCheck(selectedInternetPreference);
                customAlertDialog.dismiss();

            }
        });
        customAlertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                selectedInternetPreference = mPref.getString("DATA_SELECTION", "both");
                setRadioCheck(selectedInternetPreference);
            }
        });
        customAlertDialog.show();
    }

    /**
     * Also called directly by sendUserSelectedLanguage with a Configuration that holds only the
     * new locale. It pushes that configuration into the base context's resources, then reruns
     * initScreen with it so the English check mark follows the new locale.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        try {
            getBaseContext().getResources().updateConfiguration(newConfig, getBaseContext().getResources().getDisplayMetrics());
            // With a non-null configuration, initScreen reads preferedLanguages. Any exception
            // thrown here is printed and the screen keeps its previous state.
            initScreen(newConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * Runs on every onResume with null, and from onConfigurationChanged with a configuration, so
     * each step here must be repeatable. It reapplies the toolbar, reopens both preference files,
     * restores the check mark and radios, and registers the same listener on each clickable view
     * again.
     */
    private void initScreen(Configuration newConfig) {

        // FLAG_SECURE blocks screenshots and screen recording of this window when the static
        // switch is on.
        if (StaticValues.IS_SCREENSHOT_DISABLED) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null. The catch logs that case and leaves the toolbar
        // with its default look.
        try {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white);
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToHomeScreen();
            }
        });

        this.mPref2 = getSharedPreferences("myPreference", Context.MODE_PRIVATE);
        this.mEdit2 = mPref2.edit();

        this.mPref = getSharedPreferences("DATA_SELECTION", Context.MODE_PRIVATE);
        this.mEdit = mPref.edit();
        // Read from the session's user details each time this runs, overwriting any in-memory
        // value.
        this.languageSelected = SessionStore.modelUserDetails.getLanguageCode();

        // Null means a normal resume, so the mark follows the user's stored code. A configuration
        // means a locale was just applied, and the mark changes only when the locale string equals
        // the picked code ignoring case. For example, Locale("hi") prints "hi" and matches "hi".
        // Locale("en-US") prints "en-us", which also matches "en-US" ignoring case.
        if (newConfig != null) {
            if (newConfig.locale.toString().equalsIgnoreCase(preferedLanguages.getCode())) {
                setLanguageCheck(preferedLanguages.getCode());
            }
        } else {
            setLanguageCheck(languageSelected);
        }

        // A missing key falls back to "both", which is also setRadioCheck's default.
        selectedInternetPreference = mPref.getString("DATA_SELECTION", "both");
        setRadioCheck(selectedInternetPreference);


        englishLayout.setOnClickListener(this);
        wifiRadio.setOnClickListener(this);
        mobileRadio.setOnClickListener(this);
        bothRadio.setOnClickListener(this);

        wifiText.setOnClickListener(this);
        mobileDataText.setOnClickListener(this);
        bothText.setOnClickListener(this);

        clearAllCourses.setOnClickListener(this);
        clearCache.setOnClickListener(this);
        restoreFactory.setOnClickListener(this);
    }

    /**
     * After the default back handling, this explicitly opens HomePageActivity, so leaving settings
     * by back lands on the home screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        navigateToHomeScreen();
    }


    /**
     * Only the English row has a check mark here. It shows for "en-US" and for any code not
     * listed, and it is hidden for "hi", "ar" and "mr". A null code throws, because a switch on a
     * String calls hashCode.
     */
    private void setLanguageCheck(String code) {

        switch (code) {
            case "en-US":
                englishCheck.setVisibility(View.VISIBLE);
                break;
            case "hi":
                englishCheck.setVisibility(View.GONE);
                break;
            case "ar":
                englishCheck.setVisibility(View.GONE);
                break;
            case "mr":
                englishCheck.setVisibility(View.GONE);
                break;
            default:
                englishCheck.setVisibility(View.VISIBLE);
                break;
        }
    }



    /**
     * Each case sets all three radios, so exactly one stays checked. Any unknown value falls back
     * to "both", and a null value throws.
     */
    private void setRadioCheck(String selectedInternetPreference) {

        switch (selectedInternetPreference) {
            case "wifi":
                wifiRadio.setChecked(true);
                mobileRadio.setChecked(false);
                bothRadio.setChecked(false);
                break;
            case "mobile":
                wifiRadio.setChecked(false);
                mobileRadio.setChecked(true);
                bothRadio.setChecked(false);
                break;
            case "both":
                wifiRadio.setChecked(false);
                mobileRadio.setChecked(false);
                bothRadio.setChecked(true);
                break;
            default:
                wifiRadio.setChecked(false);
                mobileRadio.setChecked(false);
                bothRadio.setChecked(true);
                break;
        }

    }

    /**
     * Confirms a language change. OK dismisses the dialog and passes preferedLanguages and the
     * code to the server call. No or cancel restores the English mark from languageSelected,
     * undoing a mark set when the list item was tapped.
     */
    private void changeLanguage(final String code) {
        ModelAlertDialog modelAlertDialog = new ModelAlertDialog();

        modelAlertDialog.setSuccess(true);
        modelAlertDialog.setInfo(true);
        modelAlertDialog.setAlertTitle(getResources().getString(R.string.appSetting));
        modelAlertDialog.setAlertMsg(getResources().getString(R.string.do_you_want_change_language));
        modelAlertDialog.setPositiveEnabled(true);
        modelAlertDialog.setNegativeEnabled(true);
        modelAlertDialog.setNeutralEnabled(false);
        modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));
        modelAlertDialog.setTextNegativeBtn(getResources().getString(R.string.cancel));

        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(ActivitySetting.this, modelAlertDialog);
        customAlertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customAlertDialog.setCancelable(true);
        customAlertDialog.setCanceledOnTouchOutside(true);
        customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
                customAlertDialog.dismiss();

                // Both callers pass preferedLanguages.getCode() as code, so the object and the
                // code agree here.
                sendUserSelectedLanguage(preferedLanguages, code);

            }
        });
        customAlertDialog.setOnNegativeButtonClickListener(new CustomAlertDialog.OnNegativeButtonClickListener() {
            @Override
            public void onClick() {
                setLanguageCheck(languageSelected);
                customAlertDialog.dismiss();

            }
        });
        customAlertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                setLanguageCheck(languageSelected);
            }
        });
        customAlertDialog.show();

    }

    /**
     * Empties dir recursively, then removes it, and returns only whether dir itself was deleted;
     * failures on children are ignored. A missing dir skips the walk and returns the result of
     * delete on a path that does not exist. If listing fails and returns null, it returns true
     * without deleting dir.
     */
    public static boolean deleteDirectory(File dir) {
        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (files == null) {
                return true;
            }
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteDirectory(files[i]);
                } else {
                    files[i].delete();
                }
            }
        }

        return (dir.delete());
    }

    /**
     * Removes the cache directory itself along with its contents. Any exception is swallowed, so
     * callers get no signal of failure.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDirectory(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Targets a subfolder named "files" inside the app's files directory, that is files/files. It
     * creates the folder if absent so there is a directory to list. Only subdirectories are
     * removed, recursively; plain files directly inside it stay.
     */
    private void ClearAllFolders() {
        ContextWrapper cw = new ContextWrapper(ActivitySetting.this);
        File directory = new File(cw.getFilesDir(), "files");

        if (!directory.exists()) {
            directory.mkdirs();
        }

        File[] files = directory.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (!files[i].isFile()) {
                deleteDirectory(files[i]);
            }
        }

    }

    /**
     * Deletes the entries in CourseContent whose extension is "zip" in any letter case. The
     * extension is the text after the last dot in the whole path. Example:
     * ".../CourseContent/unit1.ZIP" gives "ZIP" and is deleted, while a name with no dot of its
     * own yields a path fragment and is kept. Each deletion result is logged as Yes or no.
     */
    private void ClearAllZipFiles() {
        ContextWrapper cw = new ContextWrapper(ActivitySetting.this);
        File directory = new File(cw.getFilesDir(), "CourseContent");

        if (!directory.exists()) {
            directory.mkdirs();
        }

        File[] files = directory.listFiles();
        for (int i = 0; i < files.length; i++) {

            String path = files[i].getPath();
            String[] segments = path.split("\\.");
            String extension = segments[segments.length - 1];

            if (extension.equalsIgnoreCase("zip")) {
                boolean isDeleted = files[i].delete();
                LogPrint.e("delete", isDeleted?"Yes":"no");
            }
        }

    }

    /**
     * Second pass over CourseContent, then over the Document folder. Each entry gets a single
     * File.delete, which removes plain files and empty directories but leaves any non-empty
     * directory in place. Both folders are created first when missing.
     */
    private void ClearAllRemainingFiles() {
        ContextWrapper cw = new ContextWrapper(ActivitySetting.this);
        File directory = new File(cw.getFilesDir(), "CourseContent");

        if (!directory.exists()) {
            directory.mkdirs();
        }

        File[] files = directory.listFiles();
        for (File file : files) {
            if (file.exists()) {
                LogPrint.e("delete", file.delete()?"Yes":"no");
            }
        }

        directory = new File(cw.getFilesDir(), "Document");

        if (!directory.exists()) {
            directory.mkdirs();
        }

        files = directory.listFiles();
        for (File file : files) {
            if (file.exists()) {
                LogPrint.e("delete", file.delete() ? "Yes" : "no");
            }
        }
    }

    /**
     * Starts HomePageActivity, then finishes this screen. If starting it throws, the exception is
     * printed, finish is skipped, and the user stays here.
     */
    private void navigateToHomeScreen() {
        try {
            Intent intent = new Intent(ActivitySetting.this, HomePageActivity.class);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Because initScreen runs here and not in onCreate, the preference-driven state is re-read
        // each time the screen returns to the foreground.
        super.onResume();
        initScreen(null);
    }

    /**
     * Loads the user's languages asynchronously. The progress bar stays visible until one of the
     * two callbacks hides it.
     */
    private void getLanguagePreferences() {
        progressBar.setVisibility(View.VISIBLE);

        userBaseAPIService.getUserPreferredLanguage(access_token).enqueue(new Callback<List<GetUserPreferedLanguages>>() {
            @Override
            public void onResponse(Call<List<GetUserPreferedLanguages>> call, Response<List<GetUserPreferedLanguages>> response) {
                progressBar.setVisibility(View.GONE);
                try {
                    if (response.body() != null && response.code() == 200) {
                        preferedLanguagesList = response.body();
                    }

                    LinearLayoutManager layoutManager = new LinearLayoutManager(ActivitySetting.this, LinearLayoutManager.HORIZONTAL, false);
                    // Tapping a list item stores that item, opens the confirmation dialog, and
                    // updates the English mark at once. Refusing or cancelling the dialog puts the
                    // mark back.
                    adapterLanguageList = new AdapterLanguageList(ActivitySetting.this, preferedLanguagesList, new AdapterLanguageList.OnItemClickListener() {
                        @Override
                        public void onItemClick(GetUserPreferedLanguages modelLanguage, int position) {

                            preferedLanguages = modelLanguage;
                            changeLanguage(preferedLanguages.getCode());
                            setLanguageCheck(preferedLanguages.getCode());

                        }
                    });

                    DividerItemDecoration itemDecorator = new DividerItemDecoration(ActivitySetting.this, DividerItemDecoration.HORIZONTAL);
                    itemDecorator.setDrawable(ContextCompat.getDrawable(ActivitySetting.this, R.drawable.divider));

                    mRecyclerLanguage.setLayoutManager(layoutManager);
                    mRecyclerLanguage.setAdapter(adapterLanguageList);
                    mRecyclerLanguage.addItemDecoration(itemDecorator);
                } catch (Exception ex) {
                    progressBar.setVisibility(View.GONE);
                    ex.printStackTrace();
                    Toast.makeText(ActivitySetting.this, "Failure", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<GetUserPreferedLanguages>> call, Throwable t) {
                progressBar.setVisibility(View.GONE);

                Toast.makeText(ActivitySetting.this, "Failure", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Single-button notice, built with setSuccess and setInfo false, unlike the confirmation
     * dialogs. Dismissing it does not reload the language list.
     */
    private void showNoInternetDialog() {
        ModelAlertDialog modelAlertDialog = new ModelAlertDialog();

        modelAlertDialog.setSuccess(false);
        modelAlertDialog.setInfo(false);
        modelAlertDialog.setAlertTitle(getResources().getString(R.string.noConnection));
        modelAlertDialog.setAlertMsg(getResources().getString(R.string.noInternet));
        modelAlertDialog.setPositiveEnabled(true);
        modelAlertDialog.setNegativeEnabled(false);
        modelAlertDialog.setNeutralEnabled(false);
        modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));

        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(ActivitySetting.this, modelAlertDialog);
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

    /**
     * Sends the chosen language as a preferences object with id 0, a fixed landing page, and null
     * profile and status. The result is handled only in the callbacks below.
     */
    private void sendUserSelectedLanguage(GetUserPreferedLanguages mlang, final String code) {
        ModelUserPreferences ml = new ModelUserPreferences();

        ml.setId(0);
        ml.setLandingPage("Administration");
        ml.setProfile(null);
        ml.setStatus(null);
        ml.setLanguage(mlang.getName());
        ml.setLanguageCode(mlang.getCode());

        userBaseAPIService.setUserPreferredLanguage(access_token, ml).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                try {
                    if (response.code() == 200) {
                        // Only APP_LANGUAGE changes: the other keys of "myPreference" stay.
                        mEdit2.putString("APP_LANGUAGE", code);
                        mEdit2.commit();

                        // A bare Configuration carrying only the new locale goes through
                        // onConfigurationChanged, which updates the resources and, through
                        // initScreen, the English mark.
                        Configuration configuration = new Configuration();
                        configuration.locale = new Locale(code);
                        onConfigurationChanged(configuration);

                        // Notifies any receiver registered for the "LanguageChange" action.
                        Intent intent = new Intent("LanguageChange");
                        sendBroadcast(intent);

                        languageSelected = code;
                        if (adapterLanguageList != null) {
                            adapterLanguageList.notifyDataSetChanged();
                        }
                        // A successful change always ends the session. The user has to sign in
                        // again under the new language. A failed request restores the check mark
                        // and shows a message.
                        finish();
                        logout();
                    } else {
                        setLanguageCheck(languageSelected);
                        Toast.makeText(ActivitySetting.this, "Can not change language", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception ex) {
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                setLanguageCheck(languageSelected);
                Toast.makeText(ActivitySetting.this, "Can not change language", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Closes this activity and every activity below it in the task, empties the employee table,
     * then asks the server to log out. Each callback path below starts LoginActivity in a fresh
     * task, whether the server answers 200, answers another code, or does not answer.
     */
    private void logout() {
        finishAffinity();

        DatabaseHandler databaseHandler = new DatabaseHandler(ActivitySetting.this);
        databaseHandler.deleteAllEmployee();

        userBaseAPIService.logOut(access_token).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

                SharedPreferences preferences;
                try {
                    // The in-memory login is cleared before the status check, so even a non-200
                    // reply leaves no login response in SessionStore.
                    SessionStore.modelLoginResponse = null;

                    if (response.code() == 200) {
                        Intent intent = new Intent(ActivitySetting.this, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // setFlags replaces the FLAG_ACTIVITY_CLEAR_TOP added just above. The
                        // flags in effect are NEW_TASK and CLEAR_TASK, the same as in the other
                        // branch.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);

                        finish();
                    } else {
                        Intent intent1 = new Intent(ActivitySetting.this, LoginActivity.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent1);
                    }
                    // The "mysharedpref" and "False" preference files are cleared only on the
                    // response path, not in onFailure.
                    preferences = getSharedPreferences("mysharedpref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.clear();
                    editor.commit();

                    // mPref now refers to the "False" file, so this activity no longer holds the
                    // DATA_SELECTION handle after this point.
                    mPref = getSharedPreferences("False", MODE_PRIVATE);
                    SharedPreferences.Editor edit = mPref.edit();
                    edit.clear();
                    edit.commit();

                } catch (Exception ex) {
                    LogPrint.errorStack(ex);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Intent intent1 = new Intent(ActivitySetting.this, LoginActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent1);
                finish();
            }
        });

    }
}
