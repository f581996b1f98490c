/*
 * Lists the quizzes available to the logged-in user and opens one only after the server confirms
 * it can be taken. On every resume the activity checks connectivity. It then either fetches the
 * quiz list over Retrofit or shows a no-network dialog whose OK button closes the screen. The list
 * reply decides which of the progress bar, the RecyclerView and the empty-list text are visible.
 * Tapping a card sends a second request for that quiz's questions, and only a 200 reply starts
 * SocialQuizQuestionsActivity with the quiz id.
 */
package com.zennenor.sampark.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.adapter.AdapterQuizCorner;
import com.zennenor.sampark.application.BaseActivity;
import com.zennenor.sampark.dialog.CustomAlertDialog;
import com.zennenor.sampark.model.ModelAlertDialog;
import com.zennenor.sampark.model.ModelQuizCorner;
import com.zennenor.sampark.model.ModelQuizMaster;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.Connectivity;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.SessionStore;
import com.zennenor.sampark.utils.StaticValues;
import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityQuizCorner extends BaseActivity {

    private static final String TAG = "ActivityQuizCorner";
    /**
     * These views are assigned by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.appBar)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycleQuizList)
    RecyclerView mRecycleQuizList;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.noQuizList)
    AppCompatTextView mNoQuizList;

    /**
     * Retrofit service for the gadget base URL; it is created in onCreate and created again at the
     * start of each request method.
     */
    private APIInterface gadgetBaseAPIService;
    /**
     * Authorization value built as token type, a space, then access token, so a token type
     * "Bearer" and token "abc" give "Bearer abc"; it is rebuilt before each request from the
     * current SessionStore login.
     */
    private String access_token;
    /**
     * Replaced with a new adapter each time a non-empty list arrives.
     */
    private AdapterQuizCorner mAdapterQuizCorner;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_corner);
        ButterKnife.bind(this);

        // When the global switch is on, FLAG_SECURE keeps this window out of screenshots and
        // non-secure displays.
        if (StaticValues.IS_SCREENSHOT_DISABLED)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        //Setting Toolbar
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // A failure while configuring the action bar is logged instead of stopping onCreate.
            try {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowTitleEnabled(true);
                actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white);
            } catch (Exception ex) {
                LogPrint.errorStack(ex);
            }
        }

        // If SessionStore.modelLoginResponse is not set, the exception is logged and both fields
        // stay null; each request method sets them again anyway.
        try {
            gadgetBaseAPIService = ServiceClass.gadgetBaseUrlRetrofitClient().create(APIInterface.class);
            access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
        } catch (Exception ex) {
            LogPrint.errorStack(ex);
        }
    }

    /**
     * Runs on first display and every time the user comes back, for example from a quiz, so the
     * list is fetched again each time.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (Connectivity.isConnected(this)) {
            getQuizList();
        } else {
            showNoNetworkDialog();
        }
    }

    /**
     * Fetches all quizzes asynchronously; Retrofit on Android delivers the callbacks on the main
     * thread, which is why they change views directly.
     */
    private void getQuizList() {
        try {
            gadgetBaseAPIService = ServiceClass.gadgetBaseUrlRetrofitClient().create(APIInterface.class);
            access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();

            Call<List<ModelQuizCorner>> quizListCall = gadgetBaseAPIService.getAllQuizList(access_token);
            quizListCall.enqueue(new Callback<List<ModelQuizCorner>>() {
                @Override
                public void onResponse(Call<List<ModelQuizCorner>> call, Response<List<ModelQuizCorner>> response) {

                    try {
                        // Retrofit gives a body only for successful replies other than 204 and
                        // 205, so a null body means either no content or an error code.
                        if (response.body() != null) {
                            // An empty list is shown the same way as a 204, with only the no-quiz
                            // text visible.
                            if (response.body().size() == 0) {
                                mProgressBar.setVisibility(View.GONE);
                                mRecycleQuizList.setVisibility(View.GONE);
                                mNoQuizList.setVisibility(View.VISIBLE);
                            } else {
                                mProgressBar.setVisibility(View.GONE);
                                mNoQuizList.setVisibility(View.GONE);
                                mRecycleQuizList.setVisibility(View.VISIBLE);
                                // The layout manager and adapter are set anew on each load, so a
                                // reload after resume replaces the previous list.
                                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(ActivityQuizCorner.this, LinearLayoutManager.VERTICAL, false);
                                mRecycleQuizList.setLayoutManager(layoutManager);
                                mAdapterQuizCorner = new AdapterQuizCorner(ActivityQuizCorner.this, response.body());
                                mRecycleQuizList.setAdapter(mAdapterQuizCorner);

                                //click of quiz
                                mAdapterQuizCorner.setMyCardClickListener(new AdapterQuizCorner.CardClickInterface() {
                                    @Override
                                    public void cardClick(ModelQuizCorner mModelQuiz, int position) {
                                        // Only the tapped quiz's id is passed on; the card
                                        // position is not used.
                                        int QuizID = mModelQuiz.getId();
                                        checkForQuizExists(QuizID);
                                    }
                                });
                            }
                        } else if (response.code() == 204) {
                            // A 204 reply has no body and is treated as an empty list.
                            mProgressBar.setVisibility(View.GONE);
                            mRecycleQuizList.setVisibility(View.GONE);
                            mNoQuizList.setVisibility(View.VISIBLE);
                        } else {
                            // Any other status, such as 401 or 500, closes the screen after the
                            // toast.
                            Toast.makeText(ActivityQuizCorner.this, getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                            finish();
                        }

                    } catch (Exception ex) {
                        // An exception while updating the views also closes the screen.
                        ex.printStackTrace();
                        LogPrint.errorStack(ex);
                        Toast.makeText(ActivityQuizCorner.this, getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                        finish();
                    }

                }

                // On a network or parsing failure the screen stays open, unlike the error-code
                // path above.
                @Override
                public void onFailure(Call<List<ModelQuizCorner>> call, Throwable t) {
                    try {
                        mProgressBar.setVisibility(View.GONE);
                        LogPrint.e(TAG, "Failure Response");
                        Toast.makeText(ActivityQuizCorner.this, getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        LogPrint.errorStack(ex);
                    }
                }
            });
        } catch (Exception ex) {
            LogPrint.errorStack(ex);
        }
    }



    /**
     * Asks the server for the questions of QuizId and uses only the status code to decide whether
     * the quiz may start; the returned questions are not used here.
     */
    private void checkForQuizExists(final int QuizId) {

        try {
            gadgetBaseAPIService = ServiceClass.gadgetBaseUrlRetrofitClient().create(APIInterface.class);
            access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();

            // Shown while the request runs; both callbacks hide it again.
            mProgressBar.setVisibility(View.VISIBLE);
            Call<List<ModelQuizMaster>> quizQuestionsCall = gadgetBaseAPIService.getQuizQuestionsList(access_token, QuizId);
            quizQuestionsCall.enqueue(new Callback<List<ModelQuizMaster>>() {
                @Override
                public void onResponse(Call<List<ModelQuizMaster>> call, Response<List<ModelQuizMaster>> response) {
                    try {
                        mProgressBar.setVisibility(View.GONE);

                        //Success
                        if (response.code() == 200) {
                            // A 200 reply means the quiz can be taken, and the questions screen
                            // receives only the id.
                            launchQuizQuestionsActivity(QuizId);
                        }
                        //Already Exists
                        else if (response.code() == 406) {
                            // 406 is the server's already-exists reply; the user stays on the
                            // list.
                            Toast.makeText(ActivityQuizCorner.this, R.string.err_check_quiz_exist, Toast.LENGTH_SHORT).show();
                        } else {
                            // Any other status shows a generic error and leaves the list open.
                            Toast.makeText(ActivityQuizCorner.this, R.string.errorTitle, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        LogPrint.e(TAG, "Exception--> " + ex.toString());
                    }
                }

                @Override
                public void onFailure(Call<List<ModelQuizMaster>> call, Throwable t) {
                    mProgressBar.setVisibility(View.GONE);
                    LogPrint.e(TAG, "Failure--> " + t.toString());
                    Toast.makeText(ActivityQuizCorner.this, getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception ex) {
            LogPrint.errorStack(ex);
        }
    }

    /**
     * The receiving activity gets the id as an int extra under the key "QuizId".
     */
    private void launchQuizQuestionsActivity(int quizId) {
        Intent i = new Intent(ActivityQuizCorner.this, SocialQuizQuestionsActivity.class);
        i.putExtra("QuizId", quizId);
        startActivity(i);
    }



    /**
     * Builds an error-style dialog with only a positive button; pressing OK dismisses the dialog
     * and closes this activity.
     */
    private void showNoNetworkDialog() {

        final ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
        modelAlertDialog.setSuccess(false);
        modelAlertDialog.setInfo(false);
        modelAlertDialog.setAlertTitle(getResources().getString(R.string.noConnection));
        modelAlertDialog.setAlertMsg(getResources().getString(R.string.noInternet));

        modelAlertDialog.setPositiveEnabled(true);
        modelAlertDialog.setNegativeEnabled(false);
        modelAlertDialog.setNeutralEnabled(false);

        modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));

        final CustomAlertDialog alertDialog = new CustomAlertDialog(ActivityQuizCorner.this, modelAlertDialog);
        // Wrap-content size and a transparent background leave the dialog's own layout to set its
        // size and shape.
        alertDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back or an outside tap only dismisses the dialog, so this screen stays open with no list
        // loaded until the next resume.
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
                alertDialog.dismiss();
                finish();
            }
        });
        alertDialog.show();
    }

}
