/*
 * Shows the job aids for the signed-in user's role in a list inside the ActivityMyProfile host.
 * onCreateView inflates and binds the layout and sets the host's action bar title. It then either
 * shows the no-internet text or sends one authorized request. That request's callback fills the
 * list or shows the empty message. The progress bar is hidden on every one of these paths.
 */
package com.zennenor.sampark.view.fragment;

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
import com.zennenor.sampark.adapter.AdapterJobAid;
import com.zennenor.sampark.model.ModelJobAidRole;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.Connectivity;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.SessionStore;
import com.zennenor.sampark.view.ActivityMyProfile;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The job aids of the user's role; none, a failure or no connection shows its message. */
public class FragmentJobAid extends Fragment {
    @BindView(R.id.recyclerJobAid)
    RecyclerView mRecyclerJobAid;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.noJobAid)
    AppCompatTextView mNoJobAid;
    @BindView(R.id.noInternet)
    AppCompatTextView mNoInternet;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_job_aid, container, false);
        // Binding must come before any use of the @BindView fields below; until then they are
        // null.
        ButterKnife.bind(this, rootView);
        ((ActivityMyProfile) getActivity()).actionbar.setTitle(getResources().getString(R.string.jobAid));

        // With no connection no request is sent at all; only the no-internet text is shown.
        if (!Connectivity.isConnected(getActivity())) {
            mProgressBar.setVisibility(View.GONE);
            mNoInternet.setVisibility(View.VISIBLE);
            return rootView;
        }
        // The Authorization value is the token type and access token joined by one space, so type
        // "Bearer" and token "abc" give "Bearer abc".
        String access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
        // Retrofit's enqueue runs the request off the main thread and, on Android, delivers both
        // callbacks on the main thread, so they may touch views directly.
        ServiceClass.userBaseUrlRetrofitClient().create(APIInterface.class).getJobAidRole(access_token).enqueue(new Callback<List<ModelJobAidRole>>() {
            @Override
            public void onResponse(Call<List<ModelJobAidRole>> call, Response<List<ModelJobAidRole>> response) {
                mProgressBar.setVisibility(View.GONE);
                // A null body, as Retrofit gives for a non-2xx response, and an empty list both
                // end in the "no job aid" message.
                if (response.body() != null && response.body().size() > 0) {
                    mRecyclerJobAid.setLayoutManager(new LinearLayoutManager(getActivity()));
                    mRecyclerJobAid.setAdapter(new AdapterJobAid(getActivity(), response.body()));
                    mRecyclerJobAid.setVisibility(View.VISIBLE);
                } else {
                    mNoJobAid.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<List<ModelJobAidRole>> call, Throwable t) {
                mProgressBar.setVisibility(View.GONE);
                // A network failure shows the same "no job aid" text as an empty result, not the
                // no-internet text.
                mNoJobAid.setVisibility(View.VISIBLE);
            }
        });
        return rootView;
    }
}
