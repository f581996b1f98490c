/*
 * Builds the home dashboard from one server request. onCreateView binds the views and, when
 * online, fetches the dashboard configuration with the session token; offline, it hides the
 * spinner and shows a no-internet toast. A 200 answer with a body goes to showConfiguration, which
 * reveals each section the configuration enables. Sections it leaves off keep the visibility set
 * by the layout. Every other outcome hides the spinner and shows a load-failed toast.
 */
package com.zennenor.sampark.view.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.model.ModelDashboardConfiguration;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.Connectivity;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.SessionStore;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The dashboard of every design but the second: what the dashboard configuration turns on, the
 * thought of the day, the CEO message on the landing page, the course to master and the time spent.
 */
public class FragmentHomePage extends Fragment {

    @BindView(R.id.progressHome)
    ProgressBar mProgressBar;
    @BindView(R.id.thoughtLayout)
    LinearLayout mThoughtLayout;
    @BindView(R.id.thoughtMessage)
    AppCompatTextView mThoughtMessage;
    @BindView(R.id.ceoLayout)
    LinearLayout mCeoLayout;
    @BindView(R.id.ceoHeading)
    AppCompatTextView mCeoHeading;
    @BindView(R.id.ceoDescription)
    AppCompatTextView mCeoDescription;
    @BindView(R.id.masteryLayout)
    LinearLayout mMasteryLayout;
    @BindView(R.id.masteryCourseTitle)
    AppCompatTextView mMasteryCourseTitle;
    @BindView(R.id.timeSpent)
    AppCompatTextView mTimeSpent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home_page, container, false);
        // Binding has to come first, because both branches below touch mProgressBar.
        ButterKnife.bind(this, rootView);

        if (Connectivity.isConnected(getActivity())) {
            getDashboardConfiguration();
        } else {
            mProgressBar.setVisibility(View.GONE);
            Toast.makeText(getActivity(), R.string.noInternet, Toast.LENGTH_SHORT).show();
        }
        return rootView;
    }

    private void getDashboardConfiguration() {
        try {
            String access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
            APIInterface userBaseService = ServiceClass.userBaseUrlRetrofitClient().create(APIInterface.class);
            userBaseService.getDashboardConfig(access_token).enqueue(new Callback<ModelDashboardConfiguration>() {
                @Override
                public void onResponse(Call<ModelDashboardConfiguration> call, Response<ModelDashboardConfiguration> response) {
                    // The answer can arrive after the fragment has left its activity; returning
                    // early avoids touching views or showing a toast when getActivity() has no
                    // host to give.
                    if (!isAdded()) return;
                    mProgressBar.setVisibility(View.GONE);
                    if (response.code() == 200 && response.body() != null) {
                        showConfiguration(response.body());
                    } else {
                        Toast.makeText(getActivity(), R.string.loadFailed, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ModelDashboardConfiguration> call, Throwable t) {
                    if (!isAdded()) return;
                    mProgressBar.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), R.string.loadFailed, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // An exception while building the token or the client, such as a missing login
            // response, is logged and reported like a failed load.
            LogPrint.errorStack(e);
            mProgressBar.setVisibility(View.GONE);
            Toast.makeText(getActivity(), R.string.loadFailed, Toast.LENGTH_SHORT).show();
        }
    }

    private void showConfiguration(ModelDashboardConfiguration configuration) {
        // The thought is shown only when it is switched on and non-empty, so a message that is
        // enabled but blank keeps its section hidden.
        if (configuration.isShowThoughtMessage() && !TextUtils.isEmpty(configuration.getThoughtMessage())) {
            mThoughtMessage.setText(configuration.getThoughtMessage());
            mThoughtLayout.setVisibility(View.VISIBLE);
        }
        if (configuration.isShowCEOMessageOnLandingPage()) {
            mCeoHeading.setText(configuration.getCeoMessageHeading());
            // Html.fromHtml turns the description's markup into styled text. A null description is
            // replaced by an empty string first, so the section still shows its heading, with no
            // body.
            mCeoDescription.setText(Html.fromHtml(configuration.getCeoMessageDescription() == null ? "" : configuration.getCeoMessageDescription()));
            mCeoLayout.setVisibility(View.VISIBLE);
        }
        // The mastery section appears whenever its flag is on, even when the course title is null
        // or empty.
        if (configuration.isAchieveMastery()) {
            mMasteryCourseTitle.setText(configuration.getAchieveMasteryCourseTitle());
            mMasteryLayout.setVisibility(View.VISIBLE);
        }
        // Time spent has no switch of its own: any non-empty value is shown, passed as the format
        // argument of the time_spent string resource.
        if (!TextUtils.isEmpty(configuration.getTimeSpent())) {
            mTimeSpent.setText(getString(R.string.time_spent, configuration.getTimeSpent()));
            mTimeSpent.setVisibility(View.VISIBLE);
        }
    }
}
