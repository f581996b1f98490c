/*
 * Lists the user's key result areas inside ActivityMyProfile. The data comes from one asynchronous
 * call to the user-base API. onCreateView binds the views, prepares the Retrofit service and the
 * authorization header from the session, and titles the action bar. It then either fetches the
 * data or, when offline, shows only the no-internet text. A non-empty response goes to
 * successScreen, which fills the list. A null or empty body, an exception or a failed call goes to
 * failScreen, which shows the no-result message. Each of these paths hides the progress bar and
 * leaves exactly one of the three content views visible.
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
import com.zennenor.sampark.adapter.AdapterKeyResultAreas;
import com.zennenor.sampark.model.ModelKeyResultArea;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.Connectivity;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.SessionStore;
import com.zennenor.sampark.view.ActivityMyProfile;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentKeyResultAreas extends Fragment {
    /**
     * Token type and access token joined by one space; it is sent as the authorization argument of
     * the request.
     */
    private String access_token;
    private APIInterface userBaseAPIService;
    AdapterKeyResultAreas adapterKeyResultAreas;
    View rootView;

    @BindView(R.id.recyclerKeyResult)
    RecyclerView mRecyclerKeyResult;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.noKeyResult)
    AppCompatTextView mNoKeyResult;
    @BindView(R.id.noInternet)
    AppCompatTextView mNoInternet;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_key_result, container, false);
        // Must run before any bound field is used, since the offline branch changes those views
        // immediately.
        ButterKnife.bind(this, rootView);

        userBaseAPIService = ServiceClass.userBaseUrlRetrofitClient().create(APIInterface.class);
        // Reads the login response from SessionStore; a user must be logged in before this
        // fragment is shown.
        access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
        ((ActivityMyProfile) getActivity()).actionbar.setTitle(getResources().getString(R.string.keyResultArea));

        // With no connection no request is made, and the no-internet text is the final screen.
        if (Connectivity.isConnected(getActivity())) {
            getKeyResultAreas();

        } else {
            mRecyclerKeyResult.setVisibility(View.GONE);
            mNoKeyResult.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
            mNoInternet.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    private void getKeyResultAreas() {

        // The response arrives on the main thread through the callback, so the screen methods can
        // change views directly.
        Call<List<ModelKeyResultArea>> listCall = userBaseAPIService.getKeyResultAreas(access_token);

        listCall.enqueue(new Callback<List<ModelKeyResultArea>>() {
            @Override
            public void onResponse(Call<List<ModelKeyResultArea>> call, Response<List<ModelKeyResultArea>> response) {
                // A null body and an empty list end the same way, on the no-result message, as
                // does any exception raised while showing the list.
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
            public void onFailure(Call<List<ModelKeyResultArea>> call, Throwable t) {
                try {
                    failScreen();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Empty or failed state: the no-result text is the only view left visible.
     */
    private void failScreen() {
        mRecyclerKeyResult.setVisibility(View.GONE);
        mNoKeyResult.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mNoInternet.setVisibility(View.GONE);
    }

    /**
     * Each run creates a new vertical layout manager and adapter over the given list, replacing
     * any earlier ones.
     */
    private void successScreen(List<ModelKeyResultArea> responseList) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerKeyResult.setLayoutManager(linearLayoutManager);
        adapterKeyResultAreas = new AdapterKeyResultAreas(getActivity(), responseList);
        mRecyclerKeyResult.setAdapter(adapterKeyResultAreas);

        adapterKeyResultAreas.setClickListener(new AdapterKeyResultAreas.OnItemClickListener() {
            @Override
            public void onItemClick(ModelKeyResultArea item, int position) {
                // Tapping an item opens a cancelable dialog with its full description only when
                // that text has 250 or more characters; a 100-character one opens nothing.
                if (item.getAdditionalDescription().length()>=250){
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(item.getAdditionalDescription());
                    builder.setCancelable(true);
                    builder.show();
                }
            }
        });

        // Shows the filled list and hides the empty-state, progress and no-internet views.
        mRecyclerKeyResult.setVisibility(View.VISIBLE);
        mNoKeyResult.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mNoInternet.setVisibility(View.GONE);
    }
}
