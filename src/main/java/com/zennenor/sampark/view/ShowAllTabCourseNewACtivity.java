/*
 * Shows course lists in five swipeable tabs and lets other screens know when to refresh. onCreate
 * builds the session auth header and a Retrofit service, applies the secure-window flag when
 * screenshots are disabled, reads an optional page title from the intent and sets up the toolbar.
 * It then calls setTabs, which adds the tabs and a pager adapter that creates one fragment per
 * position. Tab and page listeners keep the selected tab and the pager position in step in both
 * directions. Default list query values are set after the tabs. onDestroy sends the refresh
 * broadcast only when modelCourseDetails holds a status.
 */
package com.zennenor.sampark.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.model.ModelCourseDetails;
import com.zennenor.sampark.model.ModelURLVars;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.SessionStore;
import com.zennenor.sampark.utils.StaticValues;
import com.zennenor.sampark.view.fragment.FragmentAssignedCourses;
import com.zennenor.sampark.view.fragment.FragmentAvailableCourses;
import com.zennenor.sampark.view.fragment.FragmentCompletedCourses;
import com.zennenor.sampark.view.fragment.FragmentInProgressCourses;
import com.zennenor.sampark.view.fragment.YourJobRoleTabFragment;
import com.google.android.material.tabs.TabLayout;

/**
 * Hosts the five course tabs (Assigned, In progress, Completed, Available, Advancement: the
 * courses of the user's job role) in a ViewPager. When destroyed, it broadcasts the course status
 * so list screens can refresh.
 */
public class ShowAllTabCourseNewACtivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener {
    /**
     * Public so other code can set it; onDestroy reads its status, and while it or its status is
     * null no refresh broadcast is sent.
     */
    public ModelCourseDetails modelCourseDetails;
    public ModelURLVars modelURLVars;
    /**
     * onCreate later points this at the same object as modelURLVars, so a change made through
     * either name shows through the other.
     */
    ModelURLVars tempValues = new ModelURLVars();
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.container)
    ViewPager mViewPager;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    /**
     * Token type, one space, then the access token, e.g. type "T" and token "X" give "T X"; stays
     * null if the session lookup in onCreate throws.
     */
    String access_token;
    APIInterface courseBaseAPIService;
    private SectionsPagerAdapterNew sectionsPagerAdapterNew;
    private String pageTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_all_tab_courses);
        ButterKnife.bind(this);

        modelURLVars = new ModelURLVars();
        try {
            // If SessionStore.modelLoginResponse is null, the exception is only logged, and both
            // access_token and courseBaseAPIService stay null.
            access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
            courseBaseAPIService = ServiceClass.userBaseUrlRetrofitClient().create(APIInterface.class);
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }

        // FLAG_SECURE stops screenshots and screen recording of this window.
        if (StaticValues.IS_SCREENSHOT_DISABLED) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        // Missing extras or a missing key give an empty title rather than null; the title is
        // passed on only to the Assigned tab fragment.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("PageTitle"))
            pageTitle = getIntent().getExtras().getString("PageTitle");
        else
            pageTitle = "";

        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        // getSupportActionBar can return null; the catch logs the exception and the screen carries
        // on without the up arrow or title.
        try {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowTitleEnabled(true);
            ab.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white);
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
        // Tabs and the adapter are set up before modelURLVars receives the defaults below.
        setTabs();

        /** set default values for the course list query
         */

        modelURLVars.setIndex(1);
        // Page index 1 with up to 100 items per page; the null setters leave category, search,
        // status, subcategory and course type unset.
        modelURLVars.setPageSize(100);
        modelURLVars.setFinalCategory(null);
        modelURLVars.setSearch(null);
        modelURLVars.setStatus(null);
        modelURLVars.setFinalSubcategory(null);
        modelURLVars.setCourseType(null);
        modelURLVars.setIsShowCatalogue("false");
        // Catalogue flag is passed as the string "false", and the list is sorted by the key
        // "recently".
        modelURLVars.setSortBy("recently");
        // Copies the reference, not the values, so tempValues and modelURLVars are one object from
        // here on.
        tempValues = modelURLVars;
    }

    /** ----------------------------------------- Course tabs -------------------------------------------------------------------
     *
     */

    private void setTabs() {

        // Tab order must match the position mapping in getItem: 0 Assigned, 1 In progress, 2
        // Completed, 3 Available, 4 Advancement.
        tabLayout.addTab(tabLayout.newTab().setText("Assigned"));
        tabLayout.addTab(tabLayout.newTab().setText("In progress"));
        tabLayout.addTab(tabLayout.newTab().setText("Completed"));
        tabLayout.addTab(tabLayout.newTab().setText("Available"));
        tabLayout.addTab(tabLayout.newTab().setText("Advancement"));

        // GRAVITY_FILL spreads the tabs evenly across the full width.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Page count comes from the tab count, 5 here, so a tab added above also adds a page;
        // getItem maps every position above 3 to YourJobRoleTabFragment.
        this.sectionsPagerAdapterNew = new SectionsPagerAdapterNew(getSupportFragmentManager(), tabLayout.getTabCount());

        // Set the adapter onto the view pager
        mViewPager.setAdapter(sectionsPagerAdapterNew);
        // This activity's onTabSelected and the ViewPagerOnTabSelectedListener added below both
        // move the pager to the tapped tab's index.
        tabLayout.setOnTabSelectedListener(this);
        // Swiping the pager updates the selected tab, which closes the loop with the tab-to-pager
        // listeners.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));

        // No request is made before the tabs appear, so the progress bar is hidden as soon as the
        // adapter is attached.
        mProgressBar.setVisibility(View.GONE);
        tabLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab index doubles as the page index because tabs and pages are added in the same
        // order.
        mViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The intent is always built but sent only when there is a status to report.
        Intent intent = new Intent("course_list_refresh");
        if (modelCourseDetails != null && modelCourseDetails.getStatus() != null) {
            // Listeners for action "course_list_refresh" read the status from the "ProgressStatus"
            // extra.
            intent.putExtra("ProgressStatus", modelCourseDetails.getStatus());
            this.sendBroadcast(intent);
        }

        // super.onDestroy runs last, after the broadcast has been sent.
        super.onDestroy();
    }

    /**
     * This class represents a Switch Fragment between tabs.
     */
    public class SectionsPagerAdapterNew extends FragmentStatePagerAdapter {

        /**
         * Set once in the constructor and returned by getCount, so the page count never changes
         * after the adapter is created.
         */
        int tabCount;

        /**
         * FragmentStatePagerAdapter may destroy pages far from the current one, keeping only their
         * saved state, and recreates them later through getItem.
         */
        public SectionsPagerAdapterNew(FragmentManager fm, int tabCount) {
            super(fm);
            this.tabCount = tabCount;
        }

        @Override
        public Fragment getItem(int position) {
            // Picks a fresh fragment by position, e.g. position 2 gives FragmentCompletedCourses
            // and position 4, or any higher value, gives YourJobRoleTabFragment.
            Fragment fragment = position == 0 ? new FragmentAssignedCourses() : position == 1 ? new FragmentInProgressCourses()
                    : position == 2 ? new FragmentCompletedCourses() : position == 3 ? new FragmentAvailableCourses() : new YourJobRoleTabFragment();
            // Only the Assigned fragment gets arguments; the key is "pageTitle" with a lower-case
            // p, unlike the intent key "PageTitle", and the other tabs receive none.
            if (position == 0) {
                Bundle arguments = new Bundle();
                arguments.putString("pageTitle", pageTitle);
                fragment.setArguments(arguments);
            }

            return fragment;
        }

        @Override
        public int getCount() {
            return tabCount;
        }
    }
}
