/*
 * Shows the user's total reward points and a paged list of daily points inside ActivityMyProfile.
 * onCreateView sends two independent requests. The first fetches the total, written into
 * totalPoints. The second fetches the number of days, which loads the first page or shows the
 * empty state. loadPage asks for page index+1 of PAGE_SIZE rows and appends one line per day.
 * showState then picks between the load-more button, the empty message or neither. index, count
 * and shown are shared by all these callbacks.
 */
package com.zennenor.sampark.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zennenor.sampark.R;
import com.zennenor.sampark.model.ModelRewardList;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.SessionStore;
import com.zennenor.sampark.view.ActivityMyProfile;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reward points: the user's total and the points of each day, a page at a time; "load more"
 * stays while fewer days are shown than the server counts.
 */
public class FragmentRewardPoints extends Fragment {
    /**
     * Rows asked for per page request.
     */
    private static final int PAGE_SIZE = 10;

    private APIInterface userBaseService;
    private String access_token;
    private View rootView;
    private ArrayAdapter<String> adapter;
    /**
     * Pages loaded so far; the page sent is index+1, so the first request asks for page 1.
     */
    private int index = 0;
    /**
     * Day rows the server reports in total; stays 0 until the count reply arrives.
     */
    private int count = 0;
    /**
     * Rows added to the adapter so far, compared with count to decide on "load more".
     */
    private int shown = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_reward_points, container, false);
        // Reset because the fields survive while only the view is recreated, and the new adapter
        // starts empty.
        index = 0;
        shown = 0;
        ((ActivityMyProfile) getActivity()).actionbar.setTitle(getResources().getString(R.string.rewardPoints));
        userBaseService = ServiceClass.userBaseUrlRetrofitClient().create(APIInterface.class);
        // If the login response is missing, the error is logged and access_token keeps its
        // previous value, null on first use.
        try {
            access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<>());
        ((ListView) rootView.findViewById(R.id.listRewardPoints)).setAdapter(adapter);
        // loadPage hides this button first, so one tap sends one request.
        rootView.findViewById(R.id.loadMore).setOnClickListener(v -> loadPage());

        userBaseService.getRewardPointUser(access_token).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                // After the fragment leaves its activity getActivity is null and the reply is
                // dropped.
                if (getActivity() == null) {
                    return;
                }
                if (response.body() != null) {
                    ((TextView) rootView.findViewById(R.id.totalPoints)).setText(getString(R.string.totalRewardPoints, response.body()));
                }
            }

            // A failed total leaves the total text as the layout set it.
            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
            }
        });
        userBaseService.getRewardCount(access_token).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                // A null body counts as 0 days, which leads to the empty state.
                count = response.body() == null ? 0 : response.body();
                if (count > 0) {
                    loadPage();
                } else {
                    showState(false);
                }
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                // With shown still 0 and no more pages, showState reveals the empty message.
                showState(false);
            }
        });
        return rootView;
    }

    private void loadPage() {
        // The button stays hidden while a page is in flight, so repeated taps cannot queue
        // duplicate pages.
        rootView.findViewById(R.id.loadMore).setVisibility(View.GONE);
        userBaseService.getRewardPoints(access_token, index + 1, PAGE_SIZE).enqueue(new Callback<List<ModelRewardList>>() {
            @Override
            public void onResponse(Call<List<ModelRewardList>> call, Response<List<ModelRewardList>> response) {
                if (getActivity() == null) {
                    return;
                }
                if (response.body() != null) {
                    // index advances only on a non-null body, so a failed page is asked for again
                    // under the same number.
                    index++;
                    for (ModelRewardList day : response.body()) {
                        adapter.add(getString(R.string.reward_point_row, day.getRewardDate(), day.getPoints()));
                    }
                    shown += response.body().size();
                }
                // With count 23 and pages of 10, 10 and 3, shown goes 10, 20, 23 and the button
                // shows, shows, then hides; an empty page also hides it even if shown is still
                // below count.
                showState(shown < count && response.body() != null && !response.body().isEmpty());
            }

            @Override
            public void onFailure(Call<List<ModelRewardList>> call, Throwable t) {
                // On failure the button reappears so the same page can be retried.
                showState(true);
            }
        });
    }

    private void showState(boolean more) {
        rootView.findViewById(R.id.progressBar).setVisibility(View.GONE);
        // The empty message appears only when nothing has been shown and there is nothing more to
        // load.
        rootView.findViewById(R.id.noRewardPoints).setVisibility(shown == 0 && !more ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.loadMore).setVisibility(more ? View.VISIBLE : View.GONE);
    }
}
