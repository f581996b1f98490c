/*
 * Shows the signed-in user's course progress as a pie chart, or sends the user to the dashboard
 * when the data cannot be shown. onCreate binds the views, sets up the toolbar and builds the
 * authorization header from the session. It creates the course service and then, if the device is
 * online, starts getUserProgress; otherwise it shows a dialog whose OK button opens the dashboard
 * fragment. getUserProgress sends the request asynchronously; a response with a body goes to
 * setChart, and a missing body, an exception or a failure shows a toast and replaces the container
 * with the dashboard. setChart hides the spinner and draws one slice per positive count.
 */
package com.zennenor.sampark.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.application.BaseActivity;
import com.zennenor.sampark.dialog.CustomAlertDialog;
import com.zennenor.sampark.model.ModelAlertDialog;
import com.zennenor.sampark.model.ModelUserProgress;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.Connectivity;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.ConfigurationClass;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.SessionStore;
import com.zennenor.sampark.utils.StaticValues;
import com.zennenor.sampark.view.fragment.FragmentDashboardDesign2;
import com.zennenor.sampark.view.fragment.FragmentHomePage;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityUserProgress extends BaseActivity {
    /**
     * Set by ButterKnife.bind in onCreate, which must run before any of these views is used.
     */
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    @BindView(R.id.pieChart)
    PieChart mPieChart;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Stays null if building the header or the client throws in onCreate. getUserProgress then
     * throws when it calls this service, and its outer catch hides the spinner and shows the
     * load-failed toast.
     */
    private APIInterface courseBaseService;
    /**
     * Holds the token type, a space and the token, so a type of "Bearer" and a token of "abc" give
     * "Bearer abc". It stays empty if the session read fails.
     */
    private String access_token = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before bind, because bind looks the views up in it.
        setContentView(R.layout.activity_user_progress);
        ButterKnife.bind(this);

        if (StaticValues.IS_SCREENSHOT_DISABLED) {
            // When the static switch is on, the window is marked secure, so its content cannot be
            // captured in screenshots.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_white));
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        // getSupportActionBar can return null. The catch logs that case and lets the rest of
        // onCreate continue with the toolbar icon already set.
        try {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white);
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
        // The spinner stays up and the chart stays hidden until setChart runs or the request
        // cannot be made. Only a successful response reaches setChart.
        mProgressBar.setVisibility(View.VISIBLE);
        mPieChart.setVisibility(View.GONE);

        try {
            // If this read throws, the client creation below is skipped too, so both the token and
            // the service keep their defaults.
            access_token = SessionStore.modelLoginResponse.getToken_type() + " " +
                    SessionStore.modelLoginResponse.getAccess_token();

            courseBaseService = ServiceClass.courseBaseUrlRetrofitClient().create(APIInterface.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Connectivity is checked once, when the screen is created. Nothing retries if the device
        // comes online later.
        if (Connectivity.isConnected(this)) {
            try {
                getUserProgress();
            } catch (Exception e) {
                LogPrint.errorStack(e);
            }
        } else {
            // The dialog is configured as an error, neither success nor info, and shows only a
            // positive button.
            ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
            modelAlertDialog.setSuccess(false);
            modelAlertDialog.setInfo(false);
            modelAlertDialog.setAlertTitle(getResources().getString(R.string.noConnection));
            modelAlertDialog.setAlertMsg(getResources().getString(R.string.noInternet));
            modelAlertDialog.setPositiveEnabled(true);
            modelAlertDialog.setNegativeEnabled(false);
            modelAlertDialog.setNeutralEnabled(false);
            modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.ok));

            CustomAlertDialog mAlertDialog = new CustomAlertDialog(ActivityUserProgress.this, modelAlertDialog);
            // The window is sized to its content and given a transparent background.
            mAlertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Cancelling with back or an outside touch closes the dialog without running the
            // positive listener below, and nothing else hides the spinner.
            mAlertDialog.setCancelable(true);
            mAlertDialog.setCanceledOnTouchOutside(true);

            mAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
                @Override
                public void onClick() {
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    // A design number of 2 selects FragmentDashboardDesign2 with back-stack name
                    // "DASHBOARD_2". Any other value selects FragmentHomePage with "HOME". The
                    // same block appears in each fallback path of this screen, so a change to it
                    // must be made in all of them.
                    fragmentTransaction.replace(R.id.container, (ConfigurationClass.DASHBOARD_DESIGN_NUMBER == 2) ? new FragmentDashboardDesign2() : new FragmentHomePage());
                    if (ConfigurationClass.DASHBOARD_DESIGN_NUMBER == 2) {
                        fragmentTransaction.addToBackStack("DASHBOARD_2");
                    } else {
                        fragmentTransaction.addToBackStack("HOME");
                    }
                    fragmentTransaction.commit();

                    // The dialog is dismissed only after the transaction is committed.
                    mAlertDialog.dismiss();
                }
            });
            mAlertDialog.show();
        }
    }

    /**
     * Only building and enqueuing the call happen here. The result arrives later in one of the two
     * callbacks, and errors inside them are handled there.
     */
    private void getUserProgress() {
        try {
            Call<ModelUserProgress> call = courseBaseService.getRefreshedChartStatus(access_token);
            call.enqueue(new Callback<ModelUserProgress>() {
                @Override
                public void onResponse(Call<ModelUserProgress> call, Response<ModelUserProgress> response) {
                    try {
                        // Retrofit gives a null body for an unsuccessful status, so an error
                        // response takes the fallback branch rather than reaching setChart.
                        if (response.body() != null) {
                            // An exception thrown while drawing the chart lands in the catch below
                            // and is treated as a failed load.
                            setChart(response.body());
                        } else {
                            Toast.makeText(ActivityUserProgress.this, ActivityUserProgress.this.getResources().getString(R.string.loadFailed), Toast.LENGTH_SHORT).show();

                            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.container, (ConfigurationClass.DASHBOARD_DESIGN_NUMBER == 2) ? new FragmentDashboardDesign2() : new FragmentHomePage());
                            if (ConfigurationClass.DASHBOARD_DESIGN_NUMBER == 2) {
                                fragmentTransaction.addToBackStack("DASHBOARD_2");
                            } else {
                                fragmentTransaction.addToBackStack("HOME");
                            }
                            fragmentTransaction.commit();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(ActivityUserProgress.this, ActivityUserProgress.this.getResources().getString(R.string.loadFailed), Toast.LENGTH_SHORT).show();

                        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.container, (ConfigurationClass.DASHBOARD_DESIGN_NUMBER == 2) ? new FragmentDashboardDesign2() : new FragmentHomePage());
                        if (ConfigurationClass.DASHBOARD_DESIGN_NUMBER == 2) {
                            fragmentTransaction.addToBackStack("DASHBOARD_2");
                        } else {
                            fragmentTransaction.addToBackStack("HOME");
                        }
                        fragmentTransaction.commit();
                    }
                }

                @Override
                public void onFailure(Call<ModelUserProgress> call, Throwable t) {
                    try {
                        // Unlike the outer catch of this method, this path and the null-body path
                        // leave the progress bar visible.
                        Toast.makeText(ActivityUserProgress.this, ActivityUserProgress.this.getResources().getString(R.string.loadFailed), Toast.LENGTH_SHORT).show();

                        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.container, (ConfigurationClass.DASHBOARD_DESIGN_NUMBER == 2) ? new FragmentDashboardDesign2() : new FragmentHomePage());
                        if (ConfigurationClass.DASHBOARD_DESIGN_NUMBER == 2) {
                            fragmentTransaction.addToBackStack("DASHBOARD_2");
                        } else {
                            fragmentTransaction.addToBackStack("HOME");
                        }
                        fragmentTransaction.commit();
                    } catch (Exception e) {
                        LogPrint.errorStack(e);
                    }
                }
            });

        } catch (Exception e) {
            // Catches only synchronous errors, such as a null service, so no request is in flight
            // when the spinner is hidden here.
            LogPrint.errorStack(e);
            mProgressBar.setVisibility(View.GONE);
            Toast.makeText(ActivityUserProgress.this, ActivityUserProgress.this.getResources().getString(R.string.loadFailed), Toast.LENGTH_SHORT).show();
        }
    }

    private void setChart(ModelUserProgress body) {
        // The spinner is hidden first, so it stays hidden even if the chart ends up empty.
        mProgressBar.setVisibility(View.GONE);
        //adding data for chart
        ArrayList<PieEntry> pieEntries = new ArrayList<>();
        List<Integer> colors = new ArrayList<Integer>();

        // A count gets a slice only if it is positive, and its colour is added in the same step so
        // colours line up with entries by index. For example, counts of 0 in progress, 3 completed
        // and 1 not started give entries [3, 1] with colours [green, red], drawn as 75% and 25% of
        // the pie.
        if (body.getInprogressCount() > 0) {
            pieEntries.add(new PieEntry((float) body.getInprogressCount()));
            colors.add(Color.rgb(255, 206, 69));
        }
        if (body.getCompletedCount() > 0) {
            pieEntries.add(new PieEntry((float) body.getCompletedCount()));
            colors.add(Color.rgb(19, 158, 91));
        }
        if (body.getNotStartedCount() > 0) {
            pieEntries.add(new PieEntry((float) body.getNotStartedCount()));
            colors.add(Color.rgb(221, 79, 67));
        }

        // The empty label is never shown, because the legend is disabled below.
        PieDataSet dataSet = new PieDataSet(pieEntries, "");
        PieData data = new PieData(dataSet);
        dataSet.setColors(colors); //Setting specific colors
        // A null description removes the chart's description text.
        mPieChart.setDescription(null);
        data.setValueTextSize(14f);
        data.setValueTextColor(Color.BLACK);
        mPieChart.setData(data);
        Legend l = mPieChart.getLegend();
        l.setEnabled(false);
        // The slices animate in over 1000 ms.
        mPieChart.animateY(1000);
        mPieChart.setHoleColor(Color.TRANSPARENT);

        // The chart counts as empty when the data has no entries, which happens when all three
        // counts are zero or less. The user then sees neither the spinner nor the chart.
        if (mPieChart.isEmpty()) {
            mPieChart.setVisibility(View.GONE);
        } else {
            mPieChart.setVisibility(View.VISIBLE);
        }

    }
}
