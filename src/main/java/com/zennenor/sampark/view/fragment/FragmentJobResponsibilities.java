/*
 * Shows the signed-in user's job responsibilities as a vertical list inside ActivityMyProfile,
 * fetched from the user-base API. onCreateView inflates and binds the views, builds the Retrofit
 * service and the authorization header from the session's login response, and sets the action bar
 * title. It then either sends the request asynchronously or shows the no-internet text. The
 * callback sends a non-empty list to successScreen; a null body, an empty list, an exception or a
 * failed call goes to failScreen. The offline branch and both screen methods set all four views,
 * so exactly one of list, empty message and no-internet text stays visible.
 */
package com.zennenor.sampark.view.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.adapter.AdapterJobResponsibilities;
import com.zennenor.sampark.model.ModelJobResponsibilities;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.Connectivity;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.SessionStore;
import com.zennenor.sampark.view.ActivityMyProfile;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentJobResponsibilities extends Fragment {
    /**
     * Authorization value built from the token type, one space and the access token; type "Bearer"
     * and token "abc" give "Bearer abc".
     */
    private String access_token;
    private APIInterface userBaseAPIService;
    AdapterJobResponsibilities adapterJobResponsibilities;
    View rootView;

    @BindView(R.id.recyclerJobResponsibility)
    RecyclerView mRecyclerJobResponsibility;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.noJobResponsibility)
    AppCompatTextView mNoJobResponsibility;
    @BindView(R.id.noInternet)
    AppCompatTextView mNoInternet;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_job_responsibilities, container, false);
        // Binding must run before any @BindView field is touched, including in the offline branch
        // below.
        ButterKnife.bind(this, rootView);

        userBaseAPIService = ServiceClass.userBaseUrlRetrofitClient().create(APIInterface.class);
        // Needs SessionStore to already hold a login response. The cast on the next line needs the
        // host activity to be ActivityMyProfile.
        access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
        ((ActivityMyProfile) getActivity()).actionbar.setTitle(getResources().getString(R.string.jobResponsibilities));

        // The request is sent only when connected; otherwise no call is made and the no-internet
        // text stays as the final state.
        if (Connectivity.isConnected(getActivity())) {
            getJobResponsibilities();

        } else {
            mRecyclerJobResponsibility.setVisibility(View.GONE);
            mNoJobResponsibility.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
            mNoInternet.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    private void getJobResponsibilities() {

        // The header goes in as the call argument. enqueue runs the request off the main thread,
        // and on Android Retrofit delivers the callbacks on the main thread, so they may change
        // views.
        Call<List<ModelJobResponsibilities>> listCall = userBaseAPIService.getJobResponsibilities(access_token);

        listCall.enqueue(new Callback<List<ModelJobResponsibilities>>() {
            @Override
            public void onResponse(Call<List<ModelJobResponsibilities>> call, Response<List<ModelJobResponsibilities>> response) {
                // A null body (for example from a non-2xx status) and an empty list both end on
                // failScreen. Any exception thrown while showing the list does too.
                try {
                    if (response.body() != null) {
                        if (response.body().size() > 0) {
                            successScreen(response.body());

                        } else {
                            failScreen();
                        }
                    } else {
                        failScreen();
                    }
                } catch (Exception e) {
                    failScreen();
                }
            }

            @Override
            public void onFailure(Call<List<ModelJobResponsibilities>> call, Throwable t) {
                try {
                    failScreen();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Empty-result state: only the no-responsibility text stays visible, and the progress bar is
     * hidden.
     */
    private void failScreen() {
        mRecyclerJobResponsibility.setVisibility(View.GONE);
        mNoJobResponsibility.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mNoInternet.setVisibility(View.GONE);
    }

    /**
     * Each call builds a fresh layout manager and adapter, replacing whatever the list held
     * before.
     */
    private void successScreen(List<ModelJobResponsibilities> responseList) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerJobResponsibility.setLayoutManager(linearLayoutManager);
        adapterJobResponsibilities = new AdapterJobResponsibilities(getActivity(), responseList);
        mRecyclerJobResponsibility.setAdapter(adapterJobResponsibilities);

        adapterJobResponsibilities.setClickListener(new AdapterJobResponsibilities.OnItemClickListener() {
            @Override
            public void onItemClick(ModelJobResponsibilities item, int position) {
                // Only a description of at least 250 characters opens a cancelable dialog with the
                // full text; tapping a 249-character one does nothing.
                if (item.getAdditionalDescription().length()>=250){
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(item.getAdditionalDescription());
                    builder.setCancelable(true);
                    builder.show();
                }
            }
        });

        // The list becomes visible only after its adapter is set; the three other views are
        // hidden.
        mRecyclerJobResponsibility.setVisibility(View.VISIBLE);
        mNoJobResponsibility.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mNoInternet.setVisibility(View.GONE);
    }
}
