/*
 * Shows a dashboard with a pie chart of the user's course progress, a horizontal list of the top
 * ten leaderboard entries, and a set of cards that each open another screen. onCreateView inflates
 * the layout, binds the views through ButterKnife, builds the Retrofit service and the
 * authorization string, then starts both network requests if the device is online or shows a
 * blocking dialog if it is not. Both requests run asynchronously and update the bound views from
 * their callbacks, so the views must be bound before either call is made. The progress request is
 * repeated from onResume, while the leaderboard is loaded only from onCreateView.
 */
package com.zennenor.sampark.view.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.adapter.AdapterDashboardLeaderboard;
import com.zennenor.sampark.dialog.CustomAlertDialog;
import com.zennenor.sampark.model.ModelAlertDialog;
import com.zennenor.sampark.model.ModelLeaderBoard;
import com.zennenor.sampark.model.ModelLeaderBoardRequest;
import com.zennenor.sampark.model.ModelUserProgress;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.Connectivity;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.SessionStore;
import com.zennenor.sampark.view.ActivityCategorization;
import com.zennenor.sampark.view.ActivitySocial;
import com.zennenor.sampark.view.AllCoursesActivity;
import com.zennenor.sampark.view.LeaderBoardActivity;
import com.zennenor.sampark.view.MyTeamActivity;
import com.zennenor.sampark.view.SurveyActivity;
import com.zennenor.sampark.view.TODOListActivity;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the single click listener for all nine cards and dispatches on the clicked view's id in
 * onClick.
 */
public class FragmentDashboardDesign2 extends Fragment implements View.OnClickListener{

    /**
     * Filled by the generated binding class during ButterKnife.bind, so it stays null until
     * onCreateView has bound the views.
     */
    @BindView(R.id.progressBarUserProgress)
    ProgressBar mProgressBarUserProgress;

    @BindView(R.id.userProgressPieChart)
    PieChart mUserProgressPieChart;


    View rootView;

    /**
     * Created in onCreateView; the getUserProgress call from onResume relies on it, which holds
     * because onCreateView runs before onResume.
     */
    APIInterface apiService;
    /**
     * Authorization value made of the token type, a space, then the access token; rebuilt in
     * onCreateView and on every getUserProgress call, and sent unchanged by getLeaderBoard.
     */
    private String access_token = "";

    /**
     * Holds the last non-empty leaderboard response, which is handed directly to the adapter.
     */
    List<ModelLeaderBoard> leaderBoardList;

    AdapterDashboardLeaderboard adapterDashboardLeaderboard;

    @BindView(R.id.progressLeaderBoard)
    ProgressBar mProgressLeaderBoard;
    @BindView(R.id.recyclerLeaderBoard)
    RecyclerView mRecyclerLeaderBoard;
    /**
     * layout1 is the area hidden whenever progress fails to load or has nothing to chart; layout2
     * and layout3 are switched only by the offline dialog.
     */
    @BindView(R.id.layout1)
    RelativeLayout mLayout1;
    @BindView(R.id.layout2)
    LinearLayout mLayout2;
    @BindView(R.id.layout3)
    LinearLayout mLayout3;

    /**
     * Shown in place of the leaderboard list when the server returns no entries, returns no body,
     * or the request fails.
     */
    @BindView(R.id.noUser)
    AppCompatTextView mNoUser;

    @BindView(R.id.cardMyTeam)
    CardView cardMyTeam;
    @BindView(R.id.cardCategorization)
    CardView cardCategorization;
    @BindView(R.id.cardMyCourses)
    CardView cardMyCourses;
    @BindView(R.id.cardOpinionPoll)
    CardView cardOpinionPoll;
    @BindView(R.id.cardSurvey)
    CardView cardSurvey;
    @BindView(R.id.cardSocial)
    CardView cardSocial;
    @BindView(R.id.cardLeaderBoard)
    CardView cardLeaderBoard;
    @BindView(R.id.cardCatelogue)
    CardView cardCatelogue;
    @BindView(R.id.cardToDoList)
    CardView cardToDoList;

    public FragmentDashboardDesign2() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_dashboard, container, false);
        // Populates every @BindView field through the generated binding class; all view access
        // below depends on this running first.
        ButterKnife.bind(this, rootView);

        apiService = ServiceClass.courseBaseUrlRetrofitClient().create(APIInterface.class);

        // Starts with the chart visible and the spinner hidden; setChart and the error paths then
        // adjust the surrounding layout.
        mUserProgressPieChart.setVisibility(View.VISIBLE);
        mProgressBarUserProgress.setVisibility(View.GONE);

        // If no login response is stored, the concatenation throws, the error is only printed, and
        // access_token keeps its previous value.
        try {
            access_token = SessionStore.modelLoginResponse.getToken_type() + " "
                    + SessionStore.modelLoginResponse.getAccess_token();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // getUserProgress runs before getLeaderBoard and rebuilds access_token the same way, so
        // both requests send the same header value.
        if (Connectivity.isConnected(getActivity())) {
            getUserProgress();
            getLeaderBoard();
        } else {
            // Offline path: a dialog with only a positive button that back and outside touches
            // cannot dismiss, so the user has to press it.
            ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
            modelAlertDialog.setSuccess(false);
            modelAlertDialog.setInfo(false);
            modelAlertDialog.setAlertTitle(getResources().getString(R.string.noConnection));
            modelAlertDialog.setAlertMsg(getResources().getString(R.string.noInternet));
            modelAlertDialog.setPositiveEnabled(true);
            modelAlertDialog.setNegativeEnabled(false);
            modelAlertDialog.setNeutralEnabled(false);
            modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));
            final CustomAlertDialog customAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);
            // Size and transparent background are set on the dialog's window so that only the
            // dialog's own content is drawn, at its natural size.
            customAlertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            customAlertDialog.setCancelable(false);
            customAlertDialog.setCanceledOnTouchOutside(false);
            customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                @Override
                public void onClick() {
                    // Pressing OK hides both content areas and reveals layout3 instead; no request
                    // is retried here.
                    mLayout1.setVisibility(View.GONE);
                    mLayout2.setVisibility(View.GONE);
                    mLayout3.setVisibility(View.VISIBLE);
                    customAlertDialog.dismiss();
                }
            });
            customAlertDialog.show();
        }

        // Every card shares this fragment as its listener, so a card without a matching case in
        // onClick would do nothing when tapped.
        cardMyTeam.setOnClickListener(this);
        cardCategorization.setOnClickListener(this);
        cardMyCourses.setOnClickListener(this);
        cardOpinionPoll.setOnClickListener(this);
        cardSurvey.setOnClickListener(this);
        cardSocial.setOnClickListener(this);
        cardCatelogue.setOnClickListener(this);
        cardToDoList.setOnClickListener(this);
        cardLeaderBoard.setOnClickListener(this);
        return rootView;
    }

    /**
     * Requests the progress counts with the current token. A body is handed to setChart; a null
     * body, an exception or a network failure shows a toast and hides layout1.
     */
    private void getUserProgress() {
        try {
            access_token = SessionStore.modelLoginResponse.getToken_type() + " "
                    + SessionStore.modelLoginResponse.getAccess_token();
            // Retrofit on Android runs the enqueued call off the main thread and delivers the
            // callbacks on the main thread, so the views can be touched directly inside them.
            Call<ModelUserProgress> call = apiService.getRefreshedChartStatus(access_token);
            call.enqueue(new Callback<ModelUserProgress>() {
                @Override
                public void onResponse(Call<ModelUserProgress> call, Response<ModelUserProgress> response) {
                    try {
                        // A null body covers non-success HTTP responses, because Retrofit puts
                        // those in errorBody instead.
                        if (response.body() != null) {
                            setChart(response.body());
                        } else {
                            Toast.makeText(getActivity(), getResources().getString(R.string.loadFailed), Toast.LENGTH_SHORT).show();
                            mLayout1.setVisibility(View.GONE);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // The fallback is wrapped again because getResources throws once the
                        // fragment is no longer attached, which can happen if the response arrives
                        // after the user has left.
                        try {
                            Toast.makeText(getActivity(), getResources().getString(R.string.loadFailed), Toast.LENGTH_SHORT).show();
                            mLayout1.setVisibility(View.GONE);
                        } catch (Exception e) {
                            LogPrint.errorStack(e);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ModelUserProgress> call, Throwable t) {
                    try {
                        Toast.makeText(getActivity(), getResources().getString(R.string.loadFailed), Toast.LENGTH_SHORT).show();
                        mLayout1.setVisibility(View.GONE);
                    } catch (Exception ex) {
                        LogPrint.errorStack(ex);
                    }
                }
            });
        } catch (Exception ex) {
            // Reached when the session has no login response, in which case no request is sent at
            // all.
            LogPrint.errorStack(ex);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume without the connectivity check, so coming back from another screen
        // refreshes the chart; on first display while online this request is therefore sent twice.
        getUserProgress();
    }

    /**
     * Builds pie slices only for positive counts and appends a color at the same index as each
     * slice, keeping entries and colors paired. Example: in progress 3, completed 0, not started 2
     * gives two slices, 3 with the first color and 2 with the third.
     */
    private void setChart(ModelUserProgress modelUserProgress) {
        mLayout1.setVisibility(View.VISIBLE);
        mProgressBarUserProgress.setVisibility(View.GONE);

        ArrayList<PieEntry> yValues = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        if (modelUserProgress.getInprogressCount() > 0) {
            yValues.add(new PieEntry(modelUserProgress.getInprogressCount()));
            colors.add(Color.rgb(255, 206, 69));
        }
        if (modelUserProgress.getCompletedCount() > 0) {
            yValues.add(new PieEntry(modelUserProgress.getCompletedCount()));
            colors.add(Color.rgb(19, 158, 91));
        }
        if (modelUserProgress.getNotStartedCount() > 0) {
            yValues.add(new PieEntry(modelUserProgress.getNotStartedCount()));
            colors.add(Color.rgb(221, 79, 67));
        }

        // The empty string is the data set's legend label, and the legend is turned off below.
        PieDataSet dataSet = new PieDataSet(yValues, "");
        PieData data = new PieData(dataSet);
        dataSet.setColors(colors);
        mUserProgressPieChart.setDescription(null);
        data.setValueTextSize(14f);
        data.setValueTextColor(Color.BLACK);
        mUserProgressPieChart.setData(data);
        mUserProgressPieChart.getLegend().setEnabled(false);
        mUserProgressPieChart.animateY(1000);
        mUserProgressPieChart.setHoleColor(Color.TRANSPARENT);
        // When no count is positive, no entry was added and the chart reports itself empty, so the
        // whole progress area is hidden instead of drawing an empty pie.
        if (mUserProgressPieChart.isEmpty()) {
            mUserProgressPieChart.setVisibility(View.GONE);
            mLayout1.setVisibility(View.GONE);
        } else {
            mUserProgressPieChart.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks for the top ten ranks with a blank column name and house code, then shows the returned
     * entries in a horizontal list or shows the no-user message.
     */
    private void getLeaderBoard() {
        try {
            ModelLeaderBoardRequest modelLeaderBoardRequest = new ModelLeaderBoardRequest();
            modelLeaderBoardRequest.setRanks(10);
            modelLeaderBoardRequest.setConfiguredColumnName("");
            modelLeaderBoardRequest.setHouseCode("");

            // Uses the access_token field as last built by onCreateView or getUserProgress rather
            // than rebuilding it.
            Call<List<ModelLeaderBoard>> call = apiService.getTopRanks(access_token, modelLeaderBoardRequest);
            call.enqueue(new Callback<List<ModelLeaderBoard>>() {
                @Override
                public void onResponse(Call<List<ModelLeaderBoard>> call, Response<List<ModelLeaderBoard>> response) {
                    try {
                        if (response.body() != null) {
                            // The spinner is hidden first, then exactly one of the list or the
                            // no-user text is made visible.
                            mProgressLeaderBoard.setVisibility(View.GONE);
                            if (response.body().size() > 0) {
                                mNoUser.setVisibility(View.GONE);
                                mRecyclerLeaderBoard.setVisibility(View.VISIBLE);
                                leaderBoardList = response.body();

                                //setting adapter to leader board recyclerview
                                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                                mRecyclerLeaderBoard.setLayoutManager(layoutManager);
                                adapterDashboardLeaderboard = new AdapterDashboardLeaderboard(getActivity(), leaderBoardList);
                                mRecyclerLeaderBoard.setAdapter(adapterDashboardLeaderboard);
                            } else {
                                mRecyclerLeaderBoard.setVisibility(View.GONE);
                                mNoUser.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Toast.makeText(getActivity(), getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                            mProgressLeaderBoard.setVisibility(View.GONE);
                            mRecyclerLeaderBoard.setVisibility(View.GONE);
                            mNoUser.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<List<ModelLeaderBoard>> call, Throwable t) {
                    try {
                        Toast.makeText(getActivity(), getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                        mProgressLeaderBoard.setVisibility(View.GONE);
                        mRecyclerLeaderBoard.setVisibility(View.GONE);
                        mNoUser.setVisibility(View.VISIBLE);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            LogPrint.errorStack(ex);
        }
    }

    @Override
    public void onClick(View view) {

        // Each case opens its own screen; a view id with no case is ignored.
        switch (view.getId()) {
            case R.id.cardMyTeam:
                startActivity(new Intent(getActivity(), MyTeamActivity.class));
                break;
            case R.id.cardCategorization:
                startActivity(new Intent(getActivity(), ActivityCategorization.class));
                break;
            case R.id.cardMyCourses:
                // My courses and the catalogue open the same activity and differ only in the
                // extras passed to it.
                Intent intent = new Intent(getActivity(), AllCoursesActivity.class);
                intent.putExtra("PageTitle", "My courses");
                startActivity(intent);
                break;
            case R.id.cardOpinionPoll:
                // Opinion poll stays inside the host activity: the poll list replaces whatever
                // sits in R.id.container, and the transaction goes on the back stack under
                // OPINION_POLL_LIST, so pressing back restores this dashboard.
                FragmentManager manager = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = manager.beginTransaction();
                FragmentPollList myFragment = new FragmentPollList();
                ft.replace(R.id.container, myFragment);
                ft.addToBackStack("OPINION_POLL_LIST");
                ft.commit();
                break;
            case R.id.cardSurvey:
                startActivity(new Intent(getActivity(), SurveyActivity.class));
                break;
            case R.id.cardSocial:
                startActivity(new Intent(getActivity(), ActivitySocial.class));
                break;
            case R.id.cardLeaderBoard:
                startActivity(new Intent(getActivity(), LeaderBoardActivity.class));
                break;
            case R.id.cardCatelogue:
                Intent intent1 = new Intent(getActivity(), AllCoursesActivity.class);
                // Passes the four-character string "null", not a null value, as the status extra.
                intent1.putExtra("status", "null");
                intent1.putExtra("PageTitle", "catalogue");
                startActivity(intent1);
                break;
            case R.id.cardToDoList:
                startActivity(new Intent(getActivity(), TODOListActivity.class));
                break;
        }

    }
}
