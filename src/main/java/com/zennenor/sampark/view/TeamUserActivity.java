/*
 * Shows another user's profile. onCreate sets up the toolbar, and it stops and finishes when
 * offline. Otherwise it requests the user named by the "UserID" extra. A 200 answer with a body is
 * kept, and only then are the title, the ViewPager and the tabs set up. Any other answer, or a
 * failed call, shows a server-error toast and closes the activity. The tabs and the pager are kept
 * in step by one listener in each direction.
 */
package com.zennenor.sampark.view;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zennenor.sampark.R;
import com.zennenor.sampark.model.ModelProfile;
import com.zennenor.sampark.model.ModelProfileRequest;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.Connectivity;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.CommonFunctions;
import com.zennenor.sampark.utils.SessionStore;
import com.zennenor.sampark.utils.StaticValues;
import com.zennenor.sampark.view.fragment.FragmentBasicInformation;
import com.zennenor.sampark.view.fragment.FragmentLearningStatus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A member of the user's team (extra "UserID"): loads their profile, then shows two tabs, their
 * basic information and their learning status, which read it from modelProfile.
 */
public class TeamUserActivity extends AppCompatActivity {
    /**
     * Stays null until the request answers with a profile. setUpTabs runs only after it is set, so
     * the fragments are created while it is present.
     */
    public ModelProfile modelProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_user);
        if (StaticValues.IS_SCREENSHOT_DISABLED) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white);
        if (!Connectivity.isConnected(this)) {
            CommonFunctions.showNoConnectionAndFinish(this);
            return;
        }
        ModelProfileRequest modelProfileRequest = new ModelProfileRequest();
        // A missing extra gives user id 0, which is sent as is.
        modelProfileRequest.setUserId(getIntent().getIntExtra("UserID", 0));
        String access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
        ServiceClass.userBaseUrlRetrofitClient().create(APIInterface.class).getUserByID(access_token, modelProfileRequest).enqueue(new Callback<ModelProfile>() {
            @Override
            public void onResponse(Call<ModelProfile> call, Response<ModelProfile> response) {
                if (response.code() == 200 && response.body() != null) {
                    modelProfile = response.body();
                    setUpTabs();
                } else {
                    // A non-200 status or an empty body goes down the network-failure path with a
                    // null throwable, so the user sees one error path: a toast and a closed
                    // screen.
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<ModelProfile> call, Throwable t) {
                Toast.makeText(TeamUserActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    private void setUpTabs() {
        getSupportActionBar().setTitle(modelProfile.getUserName());
        // The spinner stays up for the whole request and is hidden only once a profile is there to
        // show.
        findViewById(R.id.progressBar).setVisibility(View.GONE);
        ViewPager viewPager = findViewById(R.id.container);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Page 0 is the basic information and page 1 the learning status; getCount returns
                // 2, so no other position is requested.
                return position == 0 ? new FragmentBasicInformation() : new FragmentLearningStatus();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        TabLayout tabLayout = findViewById(R.id.tabs);
        // Both listeners are needed: the first moves the tab indicator when a page is swiped, and
        // the second moves the page when a tab is tapped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
