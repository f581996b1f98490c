/*
 * Draws a pie chart of one team member's course progress inside TeamUserActivity, using the
 * profile held by that activity. When online it creates the course-base Retrofit service and the
 * authorization header. getUserProgress then posts the member's user id, and setChart turns the
 * returned counts into chart slices. When offline it shows an alert that cannot be cancelled, and
 * its OK button closes the activity. Any load failure shows a short toast and finishes the host
 * activity: a setup exception, a null body, an exception while drawing, or a network failure. The
 * details row opens LearningStatusCourseListActivity for the same user id.
 */
package com.zennenor.sampark.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.dialog.CustomAlertDialog;
import com.zennenor.sampark.model.ModelAlertDialog;
import com.zennenor.sampark.model.ModelProfile;
import com.zennenor.sampark.model.ModelUserProgress;
import com.zennenor.sampark.model.ModelUserProgressRequest;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.Connectivity;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.SessionStore;
import com.zennenor.sampark.view.LearningStatusCourseListActivity;
import com.zennenor.sampark.view.TeamUserActivity;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentLearningStatus extends Fragment {
    /**
     * Starts empty; it is filled only when the online setup succeeds.
     */
    private String access_token = "";
    private APIInterface courseBaseService;
    private ModelProfile modelProfile;
    private View rootView;

    @BindView(R.id.userProgressChart)
    PieChart mUserProgressChart;
    @BindView(R.id.noData)
    AppCompatTextView mNoData;
    @BindView(R.id.showDetails)
    LinearLayout mShowDetails;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_learning_status, container, false);
        ButterKnife.bind(this, rootView);

        // The cast requires TeamUserActivity as host. The profile taken here supplies the user id
        // for both the request and the details click.
        modelProfile = ((TeamUserActivity) getActivity()).modelProfile;

        if (Connectivity.isConnected(getActivity())) {
            // If building the service or reading the session throws, the fragment shows a toast,
            // finishes the activity and returns early. In that case the details click listener
            // below is never set.
            try {
                courseBaseService = ServiceClass.courseBaseUrlRetrofitClient().create(APIInterface.class);
                access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getContext(), getActivity().getString(R.string.loadFailed), Toast.LENGTH_SHORT).show();
                getActivity().finish();
                return rootView;
            }

            getUserProgress();

        } else {
            // Offline path: the alert has only a positive button and cannot be cancelled by back
            // or outside touch. OK is the only way out, and it finishes the activity.
            final ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
            modelAlertDialog.setSuccess(false);
            modelAlertDialog.setInfo(false);
            modelAlertDialog.setAlertTitle(getResources().getString(R.string.noConnection));
            modelAlertDialog.setAlertMsg(getResources().getString(R.string.noInternet));
            modelAlertDialog.setPositiveEnabled(true);
            modelAlertDialog.setNegativeEnabled(false);
            modelAlertDialog.setNeutralEnabled(false);
            modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));

            final CustomAlertDialog customAlertDialog = new CustomAlertDialog(getActivity(), modelAlertDialog);
            customAlertDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            customAlertDialog.setCancelable(false);
            customAlertDialog.setCanceledOnTouchOutside(false);
            customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                @Override
                public void onClick() {
                    customAlertDialog.dismiss();
                    getActivity().finish();
                }
            });
            customAlertDialog.show();
        }

        // Reached on both the online and offline paths, but not after the early return above.
        mShowDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),LearningStatusCourseListActivity.class);
                // The member's id travels to the course-list screen under the key "UserID".
                intent.putExtra("UserID",modelProfile.getUserId());
                startActivity(intent);
            }
        });

        return rootView;
    }

    private void getUserProgress() {
        try {
            final ModelUserProgressRequest modelUserProgressRequest = new ModelUserProgressRequest();
            // The request body carries only the member's user id; the header built in onCreateView
            // authorizes it.
            modelUserProgressRequest.setUserID(modelProfile.getUserId());

            Call<ModelUserProgress> responseCall = courseBaseService.getUserProgressByID(access_token, modelUserProgressRequest);
            responseCall.enqueue(new Callback<ModelUserProgress>() {
                @Override
                public void onResponse(Call<ModelUserProgress> call, Response<ModelUserProgress> response) {
                    // The response may arrive after the fragment has detached. getActivity is then
                    // null, and returning here avoids calling finish on null.
                    if (getActivity() == null) {
                        return;
                    }
                    try {
                        // A null body is treated as a load failure, so the host activity closes
                        // instead of showing an empty chart.
                        if (response.body() != null) {
                            setChart(response.body());
                        } else {
                            Toast.makeText(getContext(), getActivity().getString(R.string.loadFailed), Toast.LENGTH_SHORT).show();
                            getActivity().finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), getActivity().getString(R.string.loadFailed), Toast.LENGTH_SHORT).show();
                        getActivity().finish();
                    }
                }

                @Override
                public void onFailure(Call<ModelUserProgress> call, Throwable e) {
                    // Same detach guard as in onResponse, followed by the same toast-and-finish
                    // handling.
                    if (getActivity() == null) {
                        return;
                    }
                    Toast.makeText(getContext(), getActivity().getString(R.string.loadFailed), Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the progress bar, then adds one slice per status whose count is positive. Each slice's
     * color is added in the same step, so entry i always pairs with color i. Example: in-progress
     * 0, completed 3, not-started 2 gives two slices of 3 and 2, colored with the second and third
     * colors.
     */
    private void setChart(ModelUserProgress modelUserProgress) {
        mProgressBar.setVisibility(View.GONE);

        List<PieEntry> pieChartEntries = new ArrayList<>();
        List<Integer> colorsList = new ArrayList<>();

        if (modelUserProgress.getInprogressCount() > 0) {
            pieChartEntries.add(new PieEntry(modelUserProgress.getInprogressCount()));
            colorsList.add(Color.rgb(255, 206, 69));
        }

        if (modelUserProgress.getCompletedCount() > 0) {
            pieChartEntries.add(new PieEntry(modelUserProgress.getCompletedCount()));
            colorsList.add(Color.rgb(19, 158, 91));
        }

        if (modelUserProgress.getNotStartedCount() > 0) {
            pieChartEntries.add(new PieEntry(modelUserProgress.getNotStartedCount()));
            colorsList.add(Color.rgb(221, 79, 67));
        }

        // Empty dataset label; the legend is turned off below, so it is never shown.
        PieDataSet pieDataSet = new PieDataSet(pieChartEntries, "");
        PieData pieData = new PieData(pieDataSet);
        pieDataSet.setColors(colorsList);
        // A null description removes the chart's description text.
        mUserProgressChart.setDescription(null);
        pieData.setValueTextSize(14);
        pieData.setValueTextColor(Color.BLACK);
        mUserProgressChart.setData(pieData);
        mUserProgressChart.getLegend().setEnabled(false);
        // Slices animate along the Y axis over 1000 ms.
        mUserProgressChart.animateY(1000);
        mUserProgressChart.setHoleColor(Color.TRANSPARENT);

        // When all three counts are zero no entry is added, so the chart reports empty and the
        // no-data text takes its place. INVISIBLE keeps the chart's space in the layout.
        if (mUserProgressChart.isEmpty()) {
            mUserProgressChart.setVisibility(View.INVISIBLE);
            mNoData.setVisibility(View.VISIBLE);
        } else {
            mUserProgressChart.setVisibility(View.VISIBLE);
            mNoData.setVisibility(View.GONE);
        }

    }

}
