/*
 * Lists the user's classroom schedules in pages of PAGE_SIZE. onCreate sets up the adapter and its
 * load-more hook, then getSchedulesCount asks the server for the total and, if it is positive,
 * getSchedules fetches page 1. Each further page is requested from the adapter's load-more
 * callback while fewer items are held than totalCount and no request is in flight. Pages are
 * appended to scheduleDetailsList, which the adapter shares, and announced with
 * notifyItemRangeInserted.
 */
package com.zennenor.sampark.view;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.adapter.AdapterILTSchedules;
import com.zennenor.sampark.application.BaseActivity;
import com.zennenor.sampark.dialog.AttendanceScheduleDialog;
import com.zennenor.sampark.model.ModelSchedule;
import com.zennenor.sampark.model.ModelScheduleDetails;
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

/**
 * The user's classroom schedules, a page at a time (the count says when the last page is in); a
 * schedule opens its attendance days in AttendanceScheduleDialog.
 */
public class ILTScheduleList extends BaseActivity implements AdapterILTSchedules.OnScheduleClickListener {

    private static final String TAG = "ILTScheduleList";
    /**
     * Items per request; with a count of 12, pages 1, 2 and 3 bring 5, 5 and 2 items, after which
     * 12 < 12 fails and load-more stops.
     */
    private static final int PAGE_SIZE = 5;

    @BindView(R.id.recycleILTSchedules)
    RecyclerView mRecycleILTSchedules;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.noILTSchedules)
    AppCompatTextView mNoILTSchedules;

    private APIInterface userApiService;
    private String access_token;
    /**
     * Handed to the adapter by reference, so it is only appended to, each time followed by a
     * matching insert notification.
     */
    private final List<ModelScheduleDetails> scheduleDetailsList = new ArrayList<>();
    private AdapterILTSchedules adapterILTSchedules;
    /**
     * Page number of the latest request, starting at 1; raised before a load-more request and
     * lowered again if that request fails.
     */
    private int index = 1;
    /**
     * Server's total from getSchedulesCount; getSchedules lowers it to the held size when a page
     * comes back empty, which ends further load-more requests.
     */
    private int totalCount;
    /**
     * True while a page request is in flight, so repeated load-more callbacks during scrolling do
     * not request another page on top of it.
     */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ilt_schedule_list);
        ButterKnife.bind(this);

        if (StaticValues.IS_SCREENSHOT_DISABLED)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.my_schedules);
        }

        mRecycleILTSchedules.setLayoutManager(new LinearLayoutManager(this));
        adapterILTSchedules = new AdapterILTSchedules(this, scheduleDetailsList, this);
        adapterILTSchedules.setOnLoadMoreListener(() -> {
            if (!loading && scheduleDetailsList.size() < totalCount) {
                index++;
                getSchedules();
            }
        });
        mRecycleILTSchedules.setAdapter(adapterILTSchedules);

        // Without a session token or API client the screen cannot load anything, so it reports the
        // failure and closes before any request.
        try {
            userApiService = ServiceClass.userBaseUrlRetrofitClient().create(APIInterface.class);
            access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
        } catch (Exception ex) {
            LogPrint.errorStack(ex);
            Toast.makeText(this, R.string.loadFailed, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // With no connection only a toast is shown and no request is made; nothing in this
        // activity retries later.
        if (Connectivity.isConnected(this)) {
            getSchedulesCount();
        } else {
            Toast.makeText(this, R.string.noInternet, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private void getSchedulesCount() {
        mProgressBar.setVisibility(View.VISIBLE);
        userApiService.getILTSchedulesCount(access_token).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                // A missing body, e.g. from a non-2xx response, counts as zero schedules; when a
                // page fetch follows, the progress bar stays visible, since getSchedules hides it.
                totalCount = response.body() == null ? 0 : response.body();
                if (totalCount > 0) {
                    getSchedules();
                } else {
                    mProgressBar.setVisibility(View.GONE);
                    mNoILTSchedules.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                mProgressBar.setVisibility(View.GONE);
                LogPrint.e(TAG, "Failure--> " + t.toString());
                Toast.makeText(ILTScheduleList.this, R.string.server_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getSchedules() {
        // Set before enqueueing so that the load-more hook sees the request as in flight at once.
        loading = true;
        mProgressBar.setVisibility(View.VISIBLE);
        userApiService.getILTSchedules(access_token, index, PAGE_SIZE).enqueue(new Callback<List<ModelScheduleDetails>>() {
            @Override
            public void onResponse(Call<List<ModelScheduleDetails>> call, Response<List<ModelScheduleDetails>> response) {
                mProgressBar.setVisibility(View.GONE);
                // start is the old size, so adding 5 items to 10 notifies positions 10 to 14.
                if (response.body() != null && !response.body().isEmpty()) {
                    int start = scheduleDetailsList.size();
                    scheduleDetailsList.addAll(response.body());
                    adapterILTSchedules.notifyItemRangeInserted(start, response.body().size());
                } else {
                    // no more pages than the server holds, whatever the count said
                    totalCount = scheduleDetailsList.size();
                }
                // The empty text reflects the whole list, not this page, so an empty later page
                // leaves earlier items showing.
                mNoILTSchedules.setVisibility(scheduleDetailsList.isEmpty() ? View.VISIBLE : View.GONE);
                loading = false;
            }

            @Override
            public void onFailure(Call<List<ModelScheduleDetails>> call, Throwable t) {
                mProgressBar.setVisibility(View.GONE);
                // the same page is asked again on the next load-more
                if (index > 1) index--;
                loading = false;
                // Page failures are only logged; no toast is shown.
                LogPrint.e(TAG, "Failure--> " + t.toString());
            }
        });
    }

    @Override
    public void onScheduleClick(ModelSchedule modelSchedule, ModelScheduleDetails modelScheduleDetails) {
        // The dialog gets both the schedule and its details as the adapter passed them.
        new AttendanceScheduleDialog(this, modelSchedule, modelScheduleDetails).show();
    }
}
