/*
 * Shows one course as a tab strip over a swipeable pager: a details tab always, plus modules and
 * sections tabs when the server returns any. onCreate reads the course id, and for ordinary
 * launches the code, title, description, type and thumbnail, from the intent extras. onResume
 * builds the API service and auth header and, when online, calls getCourseModules, whose callback
 * stores the response in modelCourseDetails and calls setTabs. setTabs records which tabs exist in
 * numberOfTabs, isModuleAttached and isSectionAttached, and SectionsPagerAdapter reads those flags
 * to pick a fragment for each page. onDestroy cancels the pending request and broadcasts the
 * course status to listeners of "course_list_refresh".
 */
package com.zennenor.sampark.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.dialog.CustomAlertDialog;
import com.zennenor.sampark.model.ModelAlertDialog;
import com.zennenor.sampark.model.ModelCourseDetails;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.Connectivity;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.CommonFunctions;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.SessionStore;
import com.zennenor.sampark.utils.StaticValues;
import com.zennenor.sampark.view.fragment.FragmentCourseDetails;
import com.zennenor.sampark.view.fragment.FragmentModules;
import com.zennenor.sampark.view.fragment.FragmentSections;
import com.google.android.material.tabs.TabLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CourseDetailsNewActivity extends AppCompatActivity {

    private static final String TAG = "CourseDetailsNewActivity";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.container)
    ViewPager mViewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.courseNotAvailable)
    AppCompatTextView mCourseNotAvailable;

    /**
     * Replaced by a new instance on every setTabs call, so the pager always reads the current
     * flags.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;
    /**
     * Set when the launching intent carries an "isNotification" extra; in that case only the
     * course id is read from the extras.
     */
    public boolean isNotification;
    private String thumbnail = "";
    private String courseCode = "";
    private String courseType = "";
    private String courseTitle = "";
    private String courseDescription = "";
    /**
     * Latest course returned by the server, read by setTabs and onDestroy; replaced by an empty
     * instance before a reload whenever tabs were already built.
     */
    public com.zennenor.sampark.model.ModelCourseDetails modelCourseDetails;
    private int courseId = 0;

    public boolean isCertificateEnabled, isPreAssessmentEnabled, isFeedbackEnabled, isAssessmentEnabled, isAdaptiveLearning;

    /**
     * True when the modules tab sits at position 1; the adapter uses it to decide whether position
     * 1 shows modules or sections.
     */
    private boolean isModuleAttached = false;
    private boolean isSectionAttached = false;
    /**
     * Page count handed to the adapter: 1 for details alone, up to 3 when both modules and
     * sections are present.
     */
    private int numberOfTabs = 1;
    APIInterface courseBaseAPIService;
    /**
     * Kept so onDestroy can cancel the request still in flight.
     */
    private Call<ModelCourseDetails> courseCall;
    /**
     * Authorization value built as token type, a space, then the token; a type "T" and token "K"
     * give "T K".
     */
    private String access_token = "";
    public boolean isAssignmentEnabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_details_new);
        ButterKnife.bind(this);

        // FLAG_SECURE keeps the window's content out of screenshots and screen recordings.
        if (StaticValues.IS_SCREENSHOT_DISABLED) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE
                    , WindowManager.LayoutParams.FLAG_SECURE);
        }

        setSupportActionBar(toolbar);

        ActionBar ab = getSupportActionBar();

        // Shows the back arrow in the toolbar; any failure here is logged and the screen carries
        // on without it.
        try {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowTitleEnabled(true);
            ab.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white);
        } catch (Exception ex) {
            LogPrint.errorStack(ex);
        }

        // onResume repeats this before each load, so every request uses the service and header
        // built at the latest resume.
        try {
            courseBaseAPIService = ServiceClass
                    .courseBaseUrlRetrofitClient()
                    .create(com.zennenor.sampark.service.APIInterface.class);

            // When SessionStore.modelLoginResponse is not set, the exception is caught and
            // access_token keeps its initial empty value.
            access_token = SessionStore.modelLoginResponse.getToken_type() + " "
                    + SessionStore.modelLoginResponse.getAccess_token();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The intent must carry extras. A notification launch passes the id as a string under
        // "CourseID", which Integer.parseInt converts and which throws NumberFormatException when
        // not numeric; other launches pass it as an int under "CourseId".
        if (getIntent().getExtras().containsKey("isNotification")) {
            isNotification = true;
            courseId = Integer.parseInt(getIntent().getExtras().getString("CourseID"));
        } else {
            // The thumbnail is optional and stays empty when the extra is absent.
            if (getIntent().getExtras().containsKey("ThumbnailPath"))
                thumbnail = getIntent().getExtras().getString("ThumbnailPath");

            courseCode = getIntent().getExtras().getString("CourseCode");
            courseTitle = getIntent().getExtras().getString("CourseTitle");
            courseDescription = getIntent().getExtras().getString("CourseDescription");
            courseId = getIntent().getExtras().getInt("CourseId");
            courseType = getIntent().getExtras().getString("CourseType");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu_offline, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Selecting the item with id logoff reloads the course the same way onResume does;
        // offline, the tap does nothing here.
        if (item.getItemId() == R.id.logoff) {
            if (Connectivity.isConnected(CourseDetailsNewActivity.this)) {
                // Old tabs are cleared and the model reset only when tabs were already built, so
                // stale tabs are not left on screen while the new data loads.
                if (tabLayout.getTabCount() > 0) {
                    tabLayout.removeAllTabs();
                    modelCourseDetails = new com.zennenor.sampark.model.ModelCourseDetails();
                }
                mProgressBar.setVisibility(View.VISIBLE);

                try {
                    getCourseModules(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the tabs from modelCourseDetails in fixed order details, modules, sections, each from
     * a tab_view_parent view with its label, then attaches a fresh adapter. It reads both list
     * sizes, so it must run only after a response is stored. Example: 4 modules and 0 sections
     * give numberOfTabs 2, isModuleAttached true and isSectionAttached false.
     */
    private void setTabs() {
        // Each build starts again from the details tab alone, with no listeners left from before.
        tabLayout.removeAllTabs();
        numberOfTabs = 1;
        isModuleAttached = false;
        isSectionAttached = false;
        // setTabs can run once per resume, so clearing first keeps exactly one sync listener on
        // each side instead of one more per rebuild.
        mViewPager.clearOnPageChangeListeners();
        tabLayout.clearOnTabSelectedListeners();
        LayoutInflater sectionInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because the tab that receives it becomes its parent.
        View sectionsView = sectionInflater.inflate(R.layout.tab_view_parent, null, false);
        ((AppCompatTextView) sectionsView.findViewById(R.id.tabText))
                .setText(getResources().getString(R.string.courseDetailsText));
        tabLayout.addTab(tabLayout.newTab()
                .setCustomView(sectionsView));

        if (modelCourseDetails.getModulesList().size() > 0) {
            isModuleAttached = true;

            View moduleView = sectionInflater.inflate(R.layout.tab_view_parent, null, false);
            ((AppCompatTextView) moduleView.findViewById(R.id.tabText))
                    .setText(getResources().getString(R.string.module));
            tabLayout.addTab(tabLayout.newTab()
                    .setCustomView(moduleView));

            numberOfTabs++;
        }

        if (modelCourseDetails.getSections().size() > 0) {
            isSectionAttached = true;

            View sectionView = sectionInflater.inflate(R.layout.tab_view_parent, null, false);
            ((AppCompatTextView) sectionView.findViewById(R.id.tabText))
                    .setText(getResources().getString(R.string.sectionText));
            tabLayout.addTab(tabLayout.newTab()
                    .setCustomView(sectionView));

            numberOfTabs++;
        }

        // A new adapter makes the pager request its pages again, so getItem sees the flags just
        // set above.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        // Keeps one page on each side of the current one alive; with 3 tabs and position 1
        // showing, all three pages stay built.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // Swiping the pager moves the tab selection and tapping a tab moves the pager, keeping
        // both on the same index.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
        mProgressBar.setVisibility(View.GONE);
        tabLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        // Shown before the connectivity check; offline, it stays behind the dialog that closes the
        // screen.
        mProgressBar.setVisibility(View.VISIBLE);

        try {
            courseBaseAPIService = ServiceClass
                    .courseBaseUrlRetrofitClient()
                    .create(com.zennenor.sampark.service.APIInterface.class);

            access_token = SessionStore.modelLoginResponse.getToken_type() + " "
                    + SessionStore.modelLoginResponse.getAccess_token();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Online, the course is reloaded; offline, a dialog appears whose dismissal finishes the
        // activity.
        if (Connectivity.isConnected(this)) {
            if (tabLayout.getTabCount() > 0) {
                tabLayout.removeAllTabs();
                modelCourseDetails = new com.zennenor.sampark.model.ModelCourseDetails();
            }
            mProgressBar.setVisibility(View.VISIBLE);

            try {
                getCourseModules(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showNoNetworkDialog();
        }

        super.onResume();
    }

    /**
     * Fetches the course for courseId with the saved header asynchronously; Retrofit on Android
     * delivers the callbacks on the main thread. With isRefresh false the tabs are rebuilt; with
     * true they are kept and a "value_changed_refresh" broadcast is sent instead. Both callers in
     * this class pass false.
     */
    private void getCourseModules(boolean isRefresh) throws Exception {
        try {
            Call<ModelCourseDetails> call = courseBaseAPIService.getCourseModules(access_token, courseId);
            // Stored so onDestroy can cancel it.
            courseCall = call;
            call.enqueue(new Callback<ModelCourseDetails>() {
                @Override
                public void onResponse(Call<ModelCourseDetails> call,
                                       Response<ModelCourseDetails> response) {
                    try {
                        mProgressBar.setVisibility(View.GONE);
                        CommonFunctions<ModelCourseDetails> commonFunctions = new CommonFunctions<>();
                        commonFunctions.checkStatusCode(response, CourseDetailsNewActivity.this);

                        // Only a non-null body with HTTP 200 is accepted; any other code, such as
                        // 404, or an empty body shows the not-available text instead of tabs.
                        if ((response.body() != null) && (response.raw().code() == 200)) {
                            modelCourseDetails = response.body();
                            mCourseNotAvailable.setVisibility(View.GONE);

                            if (!isRefresh) {
                                setTabs();
                            } else {
                                Intent intent = new Intent("value_changed_refresh");
                                sendBroadcast(intent);
                            }
                        } else {
                            mCourseNotAvailable.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();

                        ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
                        modelAlertDialog.setSuccess(true);
                        modelAlertDialog.setInfo(true);
                        modelAlertDialog.setAlertTitle("");
                        modelAlertDialog.setAlertMsg(getResources().getString(R.string.problem));
                        modelAlertDialog.setPositiveEnabled(true);
                        modelAlertDialog.setNegativeEnabled(false);
                        modelAlertDialog.setNeutralEnabled(false);
                        modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));

                        final CustomAlertDialog customAlertDialog = new com.zennenor.sampark.dialog.CustomAlertDialog(CourseDetailsNewActivity.this,
                                modelAlertDialog);

                        customAlertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT
                                , ViewGroup.LayoutParams.WRAP_CONTENT);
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
                        customAlertDialog.show();
                    }
                }

                @Override
                public void onFailure(Call<ModelCourseDetails> call, Throwable t) {
                    // A call cancelled in onDestroy also ends here; returning early keeps a dialog
                    // from opening on a screen that is closing.
                    if (call.isCanceled()) {
                        return;
                    }
                    try {
                        mProgressBar.setVisibility(View.GONE);
                        // After logging, shows the same problem alert as the response path, and OK
                        // finishes the activity.
                        Log.e("ERROR", "" + t.toString());

                        ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
                        modelAlertDialog.setSuccess(true);
                        modelAlertDialog.setInfo(true);
                        modelAlertDialog.setAlertTitle("");
                        modelAlertDialog.setAlertMsg(getResources().getString(R.string.problem));
                        modelAlertDialog.setPositiveEnabled(true);
                        modelAlertDialog.setNegativeEnabled(false);
                        modelAlertDialog.setNeutralEnabled(false);
                        modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));

                        final CustomAlertDialog customAlertDialog = new com.zennenor.sampark.dialog.CustomAlertDialog(CourseDetailsNewActivity.this,
                                modelAlertDialog);

                        customAlertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT
                                , ViewGroup.LayoutParams.WRAP_CONTENT);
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
                        customAlertDialog.show();
                    } catch (Exception ex) {
                        LogPrint.errorStack(ex);
                    }
                }
            });
        } catch (Exception ex) {
            LogPrint.errorStack(ex);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the callback from reaching this activity's views after destruction;
        // onFailure then sees isCanceled and returns.
        if (courseCall != null) {
            courseCall.cancel();
        }
        try {
            Intent intent = new Intent("course_list_refresh");
            // The status is broadcast only when one is known; with no response yet, or a model
            // reset by a reload, nothing is sent.
            if ((modelCourseDetails == null) || (modelCourseDetails.getStatus() == null)) {
                //doNothing
            } else {
                intent.putExtra("ProgressStatus", modelCourseDetails.getStatus());
                sendBroadcast(intent);
            }
        } catch (Exception ex) {
            LogPrint.errorStack(ex);
        }
        super.onDestroy();
    }

    /**
     * Sections adapter
     */
    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // With modules and sections, positions 0, 1 and 2 give details, modules and sections;
            // with sections only, numberOfTabs is 2 and position 1 falls through to sections
            // because isModuleAttached is false.
            if (position == 0) {
                return new FragmentCourseDetails();
            } else if (position == 1 && isModuleAttached) {
                return new FragmentModules();
            } else if (position == 1 || position == 2) {
                return new FragmentSections();
            } else {
                return new FragmentCourseDetails();
            }
        }

        @Override
        public int getCount() {
            return numberOfTabs;
        }
    }

    /**
     * Offline alert. Its dismiss listener finishes the activity, so OK, back and a tap outside all
     * close the screen, since cancelling also dismisses.
     */
    private void showNoNetworkDialog() {
        final ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
        modelAlertDialog.setSuccess(false);
        modelAlertDialog.setInfo(false);
        modelAlertDialog.setAlertTitle(getResources().getString(R.string.noConnection));
        modelAlertDialog.setAlertMsg(getResources().getString(R.string.noInternet));
        modelAlertDialog.setPositiveEnabled(true);
        modelAlertDialog.setNegativeEnabled(false);
        modelAlertDialog.setNeutralEnabled(false);
        modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));

        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(CourseDetailsNewActivity.this,
                modelAlertDialog);

        customAlertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customAlertDialog.setCancelable(true);
        customAlertDialog.setCanceledOnTouchOutside(true);
        customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
                try {
                    customAlertDialog.dismiss();
                } catch (Exception ex) {
                    LogPrint.errorStack(ex);
                }
            }
        });
        customAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        customAlertDialog.show();
    }
}
