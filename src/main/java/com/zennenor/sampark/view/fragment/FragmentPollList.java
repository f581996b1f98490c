/*
 * Loads the opinion polls and lets the user vote. onCreateView binds the views and builds one
 * adapter over pollList and pollTotals. These two fields are shared with the adapter and changed
 * in place. getPolls fills pollList, then asks for each poll whether the user has voted; a yes
 * leads to getPollTotal, which stores that poll's totals and refreshes the adapter. The adapter
 * calls submitPoll when a vote is cast, and each answer leads to a totals fetch for that poll.
 * buildService must run before any request, since the other calls read the service and token
 * fields it sets.
 */
package com.zennenor.sampark.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.adapter.AdapterOpinionPoll;
import com.zennenor.sampark.model.ModelOpinionPoll;
import com.zennenor.sampark.model.ModelOpinionPollSubmit;
import com.zennenor.sampark.model.ModelPollSubmitResponse;
import com.zennenor.sampark.model.ModelPollTotal;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.Connectivity;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.SessionStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The opinion polls, in the host's R.id.container (the dashboard's card or OpinionPollListActivity).
 * A poll the user has voted in shows its totals; any other offers its options and one vote.
 */
public class FragmentPollList extends Fragment {

    private static final String TAG = "FragmentPollList";

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.noPolls)
    AppCompatTextView mNoPolls;
    @BindView(R.id.recyclerPollList)
    RecyclerView mRecyclerPollList;

    private APIInterface gadgetBaseAPIService;
    private String access_token;
    /**
     * The adapter holds this very list, so it is refilled in place; assigning a new list would
     * leave the adapter showing the old one.
     */
    private final List<ModelOpinionPoll> pollList = new ArrayList<>();
    /** Totals of the polls the user has voted in, by poll id. */
    private final Map<Integer, ModelPollTotal> pollTotals = new HashMap<>();
    private AdapterOpinionPoll adapterOpinionPoll;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_poll_list, container, false);
        ButterKnife.bind(this, rootView);
        mRecyclerPollList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapterOpinionPoll = new AdapterOpinionPoll(getActivity(), pollList, pollTotals);
        // The adapter reports a vote by passing the poll and the chosen option number to
        // submitPoll.
        adapterOpinionPoll.setOnVoteClickListener(this::submitPoll);
        mRecyclerPollList.setAdapter(adapterOpinionPoll);
        // Offline, the empty message and a toast are shown, and no request is made.
        if (Connectivity.isConnected(getActivity())) {
            getPolls();
        } else {
            mNoPolls.setVisibility(View.VISIBLE);
            Toast.makeText(getActivity(), R.string.noInternet, Toast.LENGTH_SHORT).show();
        }
        return rootView;
    }

    /**
     * A missing login response throws here, inside the try blocks of getPolls and submitPoll.
     */
    private void buildService() {
        gadgetBaseAPIService = ServiceClass.gadgetBaseUrlRetrofitClient().create(APIInterface.class);
        access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
    }

    private void getPolls() {
        mProgressBar.setVisibility(View.VISIBLE);
        try {
            buildService();
            gadgetBaseAPIService.getAllPolls(access_token).enqueue(new Callback<List<ModelOpinionPoll>>() {
                @Override
                public void onResponse(Call<List<ModelOpinionPoll>> call, Response<List<ModelOpinionPoll>> response) {
                    // A reply can arrive after the fragment has left its activity; then
                    // getActivity is null and the views belong to a discarded layout, so the reply
                    // is dropped.
                    if (!isAdded()) return;
                    mProgressBar.setVisibility(View.GONE);
                    if (response.body() != null && !response.body().isEmpty()) {
                        // Clearing first makes a reload replace the earlier polls rather than add
                        // duplicates.
                        pollList.clear();
                        pollList.addAll(response.body());
                        adapterOpinionPoll.notifyDataSetChanged();
                        // One check request goes out per poll: with 3 polls there are 3
                        // isPollSubmitted calls and up to 3 getPollTotal calls, answered in any
                        // order, each refreshing the adapter on arrival.
                        for (ModelOpinionPoll poll : pollList) {
                            checkPollSubmitted(poll.getId());
                        }
                    } else {
                        mNoPolls.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<List<ModelOpinionPoll>> call, Throwable t) {
                    if (!isAdded()) return;
                    mProgressBar.setVisibility(View.GONE);
                    mNoPolls.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), R.string.server_error, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // This catches failures while building the service or token, before any request is
            // queued.
            LogPrint.errorStack(e);
            mProgressBar.setVisibility(View.GONE);
            Toast.makeText(getActivity(), R.string.server_error, Toast.LENGTH_SHORT).show();
        }
    }

    /** A poll the user has voted in gets its totals. */
    private void checkPollSubmitted(int pollId) {
        gadgetBaseAPIService.isPollSubmitted(access_token, pollId).enqueue(new Callback<Boolean>() {
            @Override
            public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                // Boolean.TRUE.equals treats a null body, such as an error response, as not voted
                // and avoids unboxing a null.
                if (Boolean.TRUE.equals(response.body())) getPollTotal(pollId);
            }

            @Override
            public void onFailure(Call<Boolean> call, Throwable t) {
                // A failed check is only logged; that poll simply gets no totals.
                LogPrint.e(TAG, "Failure--> " + t);
            }
        });
    }

    private void getPollTotal(int pollId) {
        gadgetBaseAPIService.getPollTotal(access_token, pollId).enqueue(new Callback<List<ModelPollTotal>>() {
            @Override
            public void onResponse(Call<List<ModelPollTotal>> call, Response<List<ModelPollTotal>> response) {
                if (!isAdded()) return;
                if (response.body() != null && !response.body().isEmpty()) {
                    // Only the first element of the returned list is kept, and a later fetch for
                    // the same id overwrites it.
                    pollTotals.put(pollId, response.body().get(0));
                    adapterOpinionPoll.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<ModelPollTotal>> call, Throwable t) {
                LogPrint.e(TAG, "Failure--> " + t);
            }
        });
    }

    /**
     * The connectivity check comes first, so offline taps send nothing and leave the progress bar
     * alone.
     */
    private void submitPoll(ModelOpinionPoll poll, int optionNumber) {
        if (!Connectivity.isConnected(getActivity())) {
            Toast.makeText(getActivity(), R.string.noInternet, Toast.LENGTH_SHORT).show();
            return;
        }
        ModelOpinionPollSubmit modelOpinionPollSubmit = new ModelOpinionPollSubmit();
        modelOpinionPollSubmit.setPollId(poll.getId());
        modelOpinionPollSubmit.setOptionNumber(optionNumber);
        mProgressBar.setVisibility(View.VISIBLE);
        try {
            buildService();
            gadgetBaseAPIService.submitPoll(access_token, modelOpinionPollSubmit).enqueue(new Callback<ModelPollSubmitResponse>() {
                @Override
                public void onResponse(Call<ModelPollSubmitResponse> call, Response<ModelPollSubmitResponse> response) {
                    if (!isAdded()) return;
                    mProgressBar.setVisibility(View.GONE);
                    if (response.body() != null) {
                        // Totals are fetched for the poll id echoed back in the response body.
                        getPollTotal(response.body().getPollId());
                    } else if (response.code() == 406) {
                        Toast.makeText(getActivity(), R.string.err_poll_submitted, Toast.LENGTH_SHORT).show();
                        getPollTotal(poll.getId());
                    } else {
                        // Any other non-success code only shows the server-error toast; the poll
                        // keeps offering its options.
                        Toast.makeText(getActivity(), R.string.server_error, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ModelPollSubmitResponse> call, Throwable t) {
                    if (!isAdded()) return;
                    mProgressBar.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), R.string.server_error, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
    }
}
