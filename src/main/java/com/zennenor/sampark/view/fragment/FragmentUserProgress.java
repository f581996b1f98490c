/*
 * Shows the signed-in user's course progress as a pie chart built from one API response.
 * onCreateView binds the views, builds the Retrofit service and the authorization header from
 * SessionStore, then either calls getUserProgress or, when offline, opens a blocking alert. The
 * spinner shows and the chart stays hidden until setChart turns the three counts into slices and
 * decides whether the chart appears. A null body, an exception while handling the response, a
 * request failure, or the offline alert's OK button all lead to the same exit: this fragment is
 * replaced in R.id.container by the configured dashboard fragment and the change is put on the
 * back stack.
 */
package com.zennenor.sampark.view.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.dialog.CustomAlertDialog;
import com.zennenor.sampark.model.ModelAlertDialog;
import com.zennenor.sampark.model.ModelUserProgress;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.Connectivity;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.ConfigurationClass;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.SessionStore;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentUserProgress extends Fragment {

    View rootView;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    @BindView(R.id.pieChart)
    PieChart mPieChart;

    /**
     * Built in onCreateView before getUserProgress runs, because the request is sent through it.
     */
    private APIInterface courseBaseService;

    /**
     * The token type and token joined by one space, so a type "Bearer" and a token "abc" give
     * "Bearer abc"; it is sent as the request's authorization value.
     */
    private String access_token;

    public FragmentUserProgress() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_user_progress, container, false);
        // Fills mProgressBar and mPieChart from rootView; this must run before the visibility
        // calls below, which would otherwise use null fields.
        ButterKnife.bind(this, rootView);

        courseBaseService = ServiceClass.courseBaseUrlRetrofitClient().create(APIInterface.class);

        // Loading state: the spinner is on and the chart is hidden until setChart decides whether
        // it has anything to show.
        mProgressBar.setVisibility(View.VISIBLE);
        mPieChart.setVisibility(View.GONE);

        // Reads the static login response, so a login must have stored one before this view is
        // created.
        access_token = (SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token());

        if (Connectivity.isConnected(getActivity())) {
            getUserProgress();
        } else {
            // Offline path: no request is sent and the spinner stays on behind the alert.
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
            customAlertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // With only the positive button enabled, and back and outside touches unable to
            // cancel, OK is the only way to close the alert, and it always leaves this screen.
            customAlertDialog.setCancelable(false);
            customAlertDialog.setCanceledOnTouchOutside(false);

            customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                @Override
                public void onClick() {
                    FragmentTransaction fm = getActivity().getSupportFragmentManager().beginTransaction();

                    // Design number 2 picks FragmentDashboardDesign2 with back stack name
                    // "DASHBOARD_2"; any other value picks FragmentHomePage with "HOME". The three
                    // handlers below repeat the same choice.
                    fm.replace(R.id.container, ConfigurationClass.DASHBOARD_DESIGN_NUMBER == 2 ? new FragmentDashboardDesign2() : new FragmentHomePage());

                    if (ConfigurationClass.DASHBOARD_DESIGN_NUMBER == 2)
                        fm.addToBackStack("DASHBOARD_2");
                    else
                        fm.addToBackStack("HOME");

                    fm.commit();
                    customAlertDialog.dismiss();
                }
            });
            customAlertDialog.show();
        }
        
        return rootView;
    }

    private void getUserProgress() {
        // Retrofit runs the request in the background and delivers onResponse or onFailure on the
        // main thread, so views can be touched in them.
        courseBaseService.getUserProgress(access_token).enqueue(new Callback<ModelUserProgress>() {
            @Override
            public void onResponse(Call<ModelUserProgress> call, Response<ModelUserProgress> response) {
                try {
                    // Retrofit leaves the body null for a non-2xx status, so an error status also
                    // takes the else branch and leaves the screen.
                    if (response.body() != null) {

                        setChart(response.body());

                    } else {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.loadFailed), Toast.LENGTH_SHORT).show();

                        FragmentTransaction fm = getActivity().getSupportFragmentManager().beginTransaction();

                        fm.replace(R.id.container, ConfigurationClass.DASHBOARD_DESIGN_NUMBER == 2 ? new FragmentDashboardDesign2() : new FragmentHomePage());

                        if (ConfigurationClass.DASHBOARD_DESIGN_NUMBER == 2)
                            fm.addToBackStack("DASHBOARD_2");
                        else
                            fm.addToBackStack("HOME");

                        fm.commit();
                    }
                } catch (Exception e) {
                    // This also catches a detached fragment: if getActivity() returned null in the
                    // else branch, the resulting exception lands here and the null check returns
                    // without navigating.
                    e.printStackTrace();

                    if (getActivity() == null) return;

                    Toast.makeText(getActivity(), getActivity().getString(R.string.loadFailed), Toast.LENGTH_SHORT).show();

                    FragmentTransaction fm = getActivity().getSupportFragmentManager().beginTransaction();

                    fm.replace(R.id.container, ConfigurationClass.DASHBOARD_DESIGN_NUMBER == 2 ? new FragmentDashboardDesign2() : new FragmentHomePage());

                    if (ConfigurationClass.DASHBOARD_DESIGN_NUMBER == 2)
                        fm.addToBackStack("DASHBOARD_2");
                    else
                        fm.addToBackStack("HOME");

                    fm.commit();
                }
            }

            @Override
            public void onFailure(Call<ModelUserProgress> call, Throwable t) {
                try {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.loadFailed), Toast.LENGTH_SHORT).show();

                    FragmentTransaction fm = getActivity().getSupportFragmentManager().beginTransaction();
                    fm.replace(R.id.container, ConfigurationClass.DASHBOARD_DESIGN_NUMBER == 2 ? new FragmentDashboardDesign2() : new FragmentHomePage());

                    if (ConfigurationClass.DASHBOARD_DESIGN_NUMBER == 2)
                        fm.addToBackStack("DASHBOARD_2");
                    else
                        fm.addToBackStack("HOME");

                    fm.commit();
                } catch (Exception e) {
                    LogPrint.errorStack(e);
                }
            }
        });
    }

    /**
     * Adds one slice for each count above zero. For example, in progress 3, completed 0 and not
     * started 2 give entries [3, 2] with the in-progress and not-started colours, and no completed
     * slice.
     */
    private void setChart(ModelUserProgress modelUserProgress) {

        mProgressBar.setVisibility(View.GONE);

        ArrayList<PieEntry> pieEntries = new ArrayList<>();

        List<Integer> colors = new ArrayList<>();

        // Each colour is added together with its entry, so colour i paints slice i; a count of
        // zero or below adds neither.
        if (modelUserProgress.getInprogressCount() > 0) {
            pieEntries.add(new PieEntry(modelUserProgress.getInprogressCount()));
            colors.add(android.graphics.Color.rgb(255, 206, 69));
        }

        if (modelUserProgress.getCompletedCount() > 0) {
            pieEntries.add(new PieEntry(modelUserProgress.getCompletedCount()));
            colors.add(android.graphics.Color.rgb(19, 158, 91));
        }

        if (modelUserProgress.getNotStartedCount() > 0) {
            pieEntries.add(new PieEntry(modelUserProgress.getNotStartedCount()));
            colors.add(android.graphics.Color.rgb(221, 79, 67));
        }

        // The set's label is empty because the legend that would show it is disabled below.
        PieDataSet dataSet = new PieDataSet(pieEntries, "");
        PieData data = new PieData(dataSet);
        dataSet.setColors(colors);
        mPieChart.setDescription(null);
        data.setValueTextSize(14);
        data.setValueTextColor(Color.BLACK);
        mPieChart.setData(data);
        mPieChart.getLegend().setEnabled(false);
        // Slices animate in along the Y axis over 1000 ms.
        mPieChart.animateY(1000);
        mPieChart.setHoleColor(Color.TRANSPARENT);

        // When all three counts are zero the data has no entries, so the chart stays gone; with
        // the spinner already hidden, the area is left blank.
        if (mPieChart.isEmpty()){
            mPieChart.setVisibility(View.GONE);
        }else{
            mPieChart.setVisibility(View.VISIBLE);
        }

    }
}
