/*
 * Shows a ranked leaderboard fetched with Retrofit, plus a card with the user's own rank, and lets
 * a filter dialog request the list again. onCreate binds the views, builds the API service and the
 * authorization header from the session login, wires up the filter icon and dialog, and attaches
 * the adapter to a shared list. If the device is online it starts two asynchronous calls, one for
 * the top ranks and one for the user's row; if offline, an alert's OK closes the screen. Choosing
 * Go in the filter stores the column, page size and filter flag, then repeats the top-ranks call.
 */
package com.zennenor.sampark.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.adapter.AdapterLeaderBoard;
import com.zennenor.sampark.dialog.CustomAlertDialog;
import com.zennenor.sampark.dialog.LeadershipFilterDialog;
import com.zennenor.sampark.model.ModelAlertDialog;
import com.zennenor.sampark.model.ModelLeaderBoard;
import com.zennenor.sampark.model.ModelLeaderBoardRequest;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.Connectivity;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.SessionStore;
import com.zennenor.sampark.utils.StaticValues;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeaderBoardActivity extends AppCompatActivity implements LeadershipFilterDialog.OnGoClickListener {

    /**
     * The bound fields stay package-private because LeaderBoardActivity_ViewBinding assigns them
     * directly; a renamed field needs the same change there.
     */
    @BindView(R.id.noLeaderBoardList)
    AppCompatTextView mNoLeaderBoardList;

    @BindView(R.id.recycleLeaderBoardList)
    RecyclerView mRecycleLeaderBoardList;

    @BindView(R.id.rankVal)
    AppCompatTextView mMyRankVal;
    @BindView(R.id.club_name)
    AppCompatTextView mClubName;


    @BindView(R.id.myName)
    AppCompatTextView mMyName;

    @BindView(R.id.points)
    AppCompatTextView mMyPoints;

    @BindView(R.id.myRankLayout)
    RelativeLayout mMyRankLayout;
    @BindView(R.id.remainingPointsNote)
    AppCompatTextView textMsgPointsRequired;

    @BindView(R.id.action_filter_leadership)
    AppCompatImageView mActionFilterLeadership;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Stays null if creating the service throws in onCreate, since that failure is only logged.
     */
    APIInterface userBaseAPIService;
    /**
     * Built as token type, a space, then the token: type "Bearer" and token "xyz" give "Bearer
     * xyz".
     */
    private String access_token;
    private AdapterLeaderBoard adapterLeaderBoard;
    /**
     * The same list object the adapter renders; responses change its contents rather than replace
     * it.
     */
    private List<ModelLeaderBoard> leaderBoardList;
    /**
     * First row of the my-rank response, read to fill the rank card.
     */
    private ModelLeaderBoard myLeaderBoard;

    /**
     * Sent as the ranks count. It starts at 10, the filter dialog overwrites it, and the
     * unfiltered branch of getLeaderBoard resets it to 10.
     */
    private int PAGE_SIZE = 10;
    /**
     * Set true on the first Go and never reset in this class, so every later list request takes
     * the filtered branch.
     */
    private boolean isFilteredRequest = false;
    /**
     * Sent as the configured column name in both request branches; empty until a filter is
     * applied.
     */
    private String filterAttribute = "";
    /**
     * A single dialog instance is reused each time the filter icon is tapped.
     */
    LeadershipFilterDialog leadershipFilterDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaderboard);

        ButterKnife.bind(this);

        if (StaticValues.IS_SCREENSHOT_DISABLED) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        // The navigation icon is set on the toolbar before it becomes the action bar.
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_white));
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        // getSupportActionBar can return null; the catch then logs the error and the up indicator
        // is skipped.
        try {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white);
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }

        // Reads the session login model. If that model is absent, the error is logged and both the
        // service and the token stay null.
        try {
            userBaseAPIService = ServiceClass.courseBaseUrlRetrofitClient().create(APIInterface.class);
            access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
        setListener();
        // The dialog is created once, and this activity receives its Go callback.
        leadershipFilterDialog = new LeadershipFilterDialog(this);
        leadershipFilterDialog.registerOnGoClickListener(this);

        // The list must exist before the adapter is built, and before a filter applied after an
        // offline start. The adapter keeps this same list, and responses change it in place.
        leaderBoardList = new ArrayList<>();
        setLeaderboardAdaper();
        // Both requests start together, and their responses may arrive in either order.
        if (Connectivity.isConnected(LeaderBoardActivity.this)) {
            getLeaderBoard("");
            getMyRank();
        } else {
            // The offline alert has only a positive button.
            ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
            modelAlertDialog.setSuccess(false);
            modelAlertDialog.setInfo(false);
            modelAlertDialog.setAlertTitle(getResources().getString(R.string.noConnection));
            modelAlertDialog.setAlertMsg(getResources().getString(R.string.noInternet));
            modelAlertDialog.setPositiveEnabled(true);
            modelAlertDialog.setNegativeEnabled(false);
            modelAlertDialog.setNeutralEnabled(false);
            modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));
            CustomAlertDialog customAlertDialog = new CustomAlertDialog(LeaderBoardActivity.this, modelAlertDialog);
            customAlertDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Back or an outside touch dismisses the alert without finishing, which leaves an
            // empty list on screen.
            customAlertDialog.setCancelable(true);
            customAlertDialog.setCanceledOnTouchOutside(true);
            customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                @Override
                public void onClick() {
                    // OK dismisses the alert and closes the screen.
                    customAlertDialog.dismiss();
                    LeaderBoardActivity.this.finish();
                }
            });
            customAlertDialog.show();
        }
    }

    /**
     * The adapter gets the same list reference, so in-place changes followed by
     * notifyDataSetChanged refresh the view.
     */
    private void setLeaderboardAdaper() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecycleLeaderBoardList.setLayoutManager(linearLayoutManager);
        adapterLeaderBoard = new AdapterLeaderBoard(this, leaderBoardList);
        mRecycleLeaderBoardList.setAdapter(adapterLeaderBoard);
    }

    private void setListener() {
        mActionFilterLeadership.setOnClickListener(view -> showLeaderFilterDialog());
    }

    /**
     * Always sends an unfiltered request, with empty column and house code. Called from onCreate,
     * it sends ranks 10, and the first element of the response is taken as the user's row.
     */
    private void getMyRank() {
        ModelLeaderBoardRequest modelLeaderBoardRequest = new ModelLeaderBoardRequest();
        modelLeaderBoardRequest.setRanks(PAGE_SIZE);
        modelLeaderBoardRequest.setConfiguredColumnName("");
        modelLeaderBoardRequest.setHouseCode("");
        Call<List<ModelLeaderBoard>> leaderBoardCall = userBaseAPIService.getMyRank(access_token, modelLeaderBoardRequest);
        leaderBoardCall.enqueue(new Callback<List<ModelLeaderBoard>>() {
            @Override
            public void onResponse(Call<List<ModelLeaderBoard>> call, Response<List<ModelLeaderBoard>> response) {
                try {
                    // A null body or an empty list hides the rank card.
                    if (response.body() != null) {
                        if (response.body().size() > 0) {
                            mMyRankLayout.setVisibility(View.VISIBLE);
                            myLeaderBoard = response.body().get(0);
                            mMyName.setText(myLeaderBoard.getUserName());
                            mMyRankVal.setText(String.valueOf(myLeaderBoard.getRank()));
                            mMyPoints.setText(String.valueOf(myLeaderBoard.getTotalPoint()));
                            // Points still needed to pass the level maximum: with a maximum of 500
                            // and a total of 480, the result is 500 - 480 + 1 = 21.
                            int pointsRequired = myLeaderBoard.getMaximumLevelPoint() - myLeaderBoard.getTotalPoint() + 1;
                            String pointsRequiredMsg = getString(R.string.msg_leaderboard_points_required, pointsRequired);
                            String pointsRequiredOneMsg = getString(R.string.msg_leaderboard_points_requiredone, pointsRequired);
                            // Both messages are formatted up front; the singular one is shown only
                            // when exactly one point is needed.
                            if (pointsRequired == 1) {
                                textMsgPointsRequired.setText(pointsRequiredOneMsg);
                            } else {
                                textMsgPointsRequired.setText(pointsRequiredMsg);
                            }
                            // A case-insensitive LEVEL5 match replaces whichever points message
                            // was set with the congratulations text.
                            if (myLeaderBoard.getLevelCode().equalsIgnoreCase("LEVEL5")) {
                                textMsgPointsRequired.setText(R.string.congrats);
                            }
                            mClubName.setText(String.valueOf(myLeaderBoard.getLevel()));
                        } else {
                            mMyRankLayout.setVisibility(View.GONE);
                        }
                    } else {
                        mMyRankLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<ModelLeaderBoard>> call, Throwable t) {
                try {
                    Toast.makeText(LeaderBoardActivity.this, getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                    LeaderBoardActivity.this.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Both branches call getTopRanks. The filtered branch keeps the page size from the dialog and
     * forwards houseCode, which must be non-null because equalsIgnoreCase is called on it. The
     * unfiltered branch resets the size to 10 and sends an empty house code.
     */
    private void getLeaderBoard(String houseCode) {
        Call<List<ModelLeaderBoard>> leaderBoardCall;
        if (isFilteredRequest) {
            ModelLeaderBoardRequest modelLeaderBoardRequest = new ModelLeaderBoardRequest();
            modelLeaderBoardRequest.setRanks(PAGE_SIZE);
            modelLeaderBoardRequest.setConfiguredColumnName(filterAttribute);
            if (houseCode.equalsIgnoreCase("")) {
                modelLeaderBoardRequest.setHouseCode("");
            } else {
                modelLeaderBoardRequest.setHouseCode(houseCode);
            }
            leaderBoardCall = userBaseAPIService.getTopRanks(access_token, modelLeaderBoardRequest);
        } else {
            PAGE_SIZE = 10;
            ModelLeaderBoardRequest modelLeaderBoardRequest = new ModelLeaderBoardRequest();
            modelLeaderBoardRequest.setRanks(PAGE_SIZE);
            modelLeaderBoardRequest.setConfiguredColumnName(filterAttribute);
            modelLeaderBoardRequest.setHouseCode("");
            leaderBoardCall = userBaseAPIService.getTopRanks(access_token, modelLeaderBoardRequest);
        }


        // The spinner is hidden only when a body arrives; on a null body or a failure the screen
        // finishes instead.
        mProgressBar.setVisibility(View.VISIBLE);
        leaderBoardCall.enqueue(new Callback<List<ModelLeaderBoard>>() {
            @Override
            public void onResponse(Call<List<ModelLeaderBoard>> call, Response<List<ModelLeaderBoard>> response) {
                try {
                    if (response.body() != null) {
                        mProgressBar.setVisibility(View.GONE);
                        // An empty result shows the no-entries text but leaves the previous rows
                        // in leaderBoardList.
                        if (response.body().size() > 0) {
                            mRecycleLeaderBoardList.setVisibility(View.VISIBLE);
                            mNoLeaderBoardList.setVisibility(View.GONE);
                            // Clearing and refilling keeps the adapter's list reference valid;
                            // assigning a new list would leave the adapter showing the old one.
                            leaderBoardList.clear();
                            leaderBoardList.addAll(response.body());
                            if (adapterLeaderBoard != null) {
                                adapterLeaderBoard.notifyDataSetChanged();
                            }
                        } else {
                            mRecycleLeaderBoardList.setVisibility(View.GONE);
                            mNoLeaderBoardList.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Retrofit returns a null body for unsuccessful responses, so an error
                        // status shows a toast and closes the screen.
                        Toast.makeText(LeaderBoardActivity.this, getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                        LeaderBoardActivity.this.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<ModelLeaderBoard>> call, Throwable t) {
                try {
                    Toast.makeText(LeaderBoardActivity.this, getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                    LeaderBoardActivity.this.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The transparent window background lets the dialog's own layout define its shape. With cancel
     * disabled, the dialog closes only through its own controls, such as the Go path handled
     * below.
     */
    private void showLeaderFilterDialog() {
        try {
            leadershipFilterDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            leadershipFilterDialog.setCancelable(false);
            leadershipFilterDialog.setCanceledOnTouchOutside(false);
            leadershipFilterDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void goClickListener(String filterAttribute, String houseCode, int pageSize) {
        if (leadershipFilterDialog.isShowing() && !isFinishing()) {
            leadershipFilterDialog.dismiss();
        }
        isFilteredRequest = true;
        PAGE_SIZE = pageSize;
        this.filterAttribute = filterAttribute;
        getLeaderBoard(houseCode);
    }
}
