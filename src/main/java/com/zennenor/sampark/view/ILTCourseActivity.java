/*
 * Loads a classroom module's schedules for the course and module IDs passed in the intent, shows
 * the registered schedule above a list of all schedules, and posts the user's answer for a
 * schedule. onCreate reads the intent and the session token, then getScheduleDetails fetches. The
 * adapter is given this activity as its listener, and both of its callbacks funnel into
 * postAvailability. A saved answer triggers getScheduleDetails again, so the registered section
 * and the list follow the server. courseApiService and access_token are set once in onCreate and
 * shared by both requests.
 */
package com.zennenor.sampark.view;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.adapter.AdapterILTCourseSchedules;
import com.zennenor.sampark.application.BaseActivity;
import com.zennenor.sampark.model.ModelILTSchedule;
import com.zennenor.sampark.model.ModelPostAvailability;
import com.zennenor.sampark.model.ModelRequestScheduleDetails;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.Connectivity;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.SessionStore;
import com.zennenor.sampark.utils.StaticValues;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A classroom module, opened from the module's Launch: its schedules, the one the user is
 * registered for, and the user's answer for each schedule (available, or not with a reason).
 */
public class ILTCourseActivity extends BaseActivity implements AdapterILTCourseSchedules.OnAvailabilityClickListener {

    private static final String TAG = "ILTCourseActivity";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.textModuleDescription)
    AppCompatTextView mTextModuleDescription;
    @BindView(R.id.registeredLayout)
    LinearLayout mRegisteredLayout;
    @BindView(R.id.textRegisteredSchedule)
    AppCompatTextView mTextRegisteredSchedule;
    @BindView(R.id.recycleSchedules)
    RecyclerView mRecycleSchedules;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.noSchedules)
    AppCompatTextView mNoSchedules;

    /**
     * Both come from intent extras and default to 0 when the extra is absent; they go with the
     * schedule query and with every availability post.
     */
    private int courseID, moduleID;
    private APIInterface courseApiService;
    /**
     * Authorization header value: token type, a space, then the access token, e.g. type Bearer and
     * token abc give "Bearer abc".
     */
    private String access_token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ilt_course);
        ButterKnife.bind(this);

        // FLAG_SECURE blocks screenshots and hides the window content in the recent-apps view
        // while the app-wide switch is on.
        if (StaticValues.IS_SCREENSHOT_DISABLED)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        courseID = getIntent().getIntExtra("CourseID", 0);
        moduleID = getIntent().getIntExtra("ModuleID", 0);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Title and description are shown as the caller passed them; getStringExtra returns
            // null for a missing extra.
            getSupportActionBar().setTitle(getIntent().getStringExtra("ModuleTitle"));
        }
        mTextModuleDescription.setText(getIntent().getStringExtra("ModuleDescription"));
        mRecycleSchedules.setLayoutManager(new LinearLayoutManager(this));

        // If the session's login response cannot be read, the exception is logged and both fields
        // stay unset.
        try {
            courseApiService = ServiceClass.courseBaseUrlRetrofitClient().create(APIInterface.class);
            access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
        } catch (Exception ex) {
            LogPrint.errorStack(ex);
        }
        // The first fetch starts as soon as the screen is built; later fetches follow a saved
        // availability.
        getScheduleDetails();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Fetches schedules for moduleID and courseID and rebuilds the registered section and the
     * list; with no connection it only shows a toast and leaves the current views as they are.
     */
    private void getScheduleDetails() {
        if (!Connectivity.isConnected(this)) {
            Toast.makeText(this, R.string.noInternet, Toast.LENGTH_SHORT).show();
            return;
        }
        mProgressBar.setVisibility(View.VISIBLE);
        courseApiService.getScheduleDetails(access_token, moduleID, courseID).enqueue(new Callback<ModelILTSchedule>() {
            @Override
            public void onResponse(Call<ModelILTSchedule> call, Response<ModelILTSchedule> response) {
                mProgressBar.setVisibility(View.GONE);
                ModelILTSchedule schedule = response.body();
                // A missing body (which Retrofit gives for a non-2xx response), a missing list or
                // an empty list all count as no schedules, and then the registered section is
                // hidden even if the server sent one.
                if (schedule == null || schedule.getRequestScheduleDetailsList() == null || schedule.getRequestScheduleDetailsList().isEmpty()) {
                    mNoSchedules.setVisibility(View.VISIBLE);
                    mRegisteredLayout.setVisibility(View.GONE);
                    return;
                }
                mNoSchedules.setVisibility(View.GONE);
                // The registered schedule is optional: it is shown through the adapter's describe
                // text when present and hidden otherwise, so a re-fetch that no longer returns one
                // hides a section shown earlier.
                if (schedule.getRequestScheduleDetailsForRegistered() != null) {
                    mTextRegisteredSchedule.setText(AdapterILTCourseSchedules.describe(schedule.getRequestScheduleDetailsForRegistered()));
                    mRegisteredLayout.setVisibility(View.VISIBLE);
                } else {
                    mRegisteredLayout.setVisibility(View.GONE);
                }
                // A new adapter is set on each successful fetch rather than updating the old one,
                // so after a re-fetch the list matches the latest response.
                mRecycleSchedules.setAdapter(new AdapterILTCourseSchedules(ILTCourseActivity.this, schedule.getRequestScheduleDetailsList(), ILTCourseActivity.this));
            }

            @Override
            public void onFailure(Call<ModelILTSchedule> call, Throwable t) {
                mProgressBar.setVisibility(View.GONE);
                // Network or conversion failures land here; the views from the previous fetch stay
                // as they were.
                LogPrint.e(TAG, "Failure--> " + t.toString());
                Toast.makeText(ILTCourseActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onAvailableClick(ModelRequestScheduleDetails schedule) {
        // Available sends status "Registered" with an empty reason, with no confirmation step.
        postAvailability(schedule, "Registered", "");
    }

    @Override
    public void onNotAvailableClick(final ModelRequestScheduleDetails schedule) {
        // Unavailable needs a reason, gathered in a dialog whose only content is this edit field;
        // Cancel has no listener, so it just closes the dialog.
        final AppCompatEditText editReason = new AppCompatEditText(this);
        editReason.setHint(R.string.hint_unavailable_reason);
        new AlertDialog.Builder(this)
                .setTitle(R.string.reason_title)
                .setView(editReason)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.submit, (dialog, which) -> {
                    // A blank or whitespace-only reason is rejected with a toast and nothing is
                    // posted; AlertDialog closes after the positive button either way, so the user
                    // must start again from the schedule.
                    String reason = editReason.getText() == null ? "" : editReason.getText().toString().trim();
                    if (reason.isEmpty()) {
                        Toast.makeText(this, R.string.enter_reason, Toast.LENGTH_SHORT).show();
                    } else {
                        postAvailability(schedule, "Unavailable", reason);
                    }
                })
                .show();
    }

    /**
     * Builds the request from the screen's course and module IDs plus the chosen schedule's ID,
     * with status "Registered" or "Unavailable" and the reason (empty for Registered).
     */
    private void postAvailability(ModelRequestScheduleDetails schedule, String status, String reason) {
        ModelPostAvailability modelPostAvailability = new ModelPostAvailability();
        modelPostAvailability.setCourseID(courseID);
        modelPostAvailability.setModuleID(moduleID);
        modelPostAvailability.setScheduleID(schedule.getScheduleID());
        modelPostAvailability.setTrainingRequesStatus(status);
        modelPostAvailability.setReason(reason);
        mProgressBar.setVisibility(View.VISIBLE);
        courseApiService.postAvailability(access_token, modelPostAvailability).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                mProgressBar.setVisibility(View.GONE);
                // The server answers with an integer; any positive value counts as saved, while
                // null, zero or a negative value, e.g. 0, shows the failure toast and nothing is
                // refreshed.
                if (response.body() != null && response.body() > 0) {
                    Toast.makeText(ILTCourseActivity.this, R.string.availability_saved, Toast.LENGTH_SHORT).show();
                    // Re-fetching after a save brings the registered section and the schedule list
                    // in line with the new answer; it also shows the progress bar again.
                    getScheduleDetails();
                } else {
                    Toast.makeText(ILTCourseActivity.this, R.string.availability_failed, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                mProgressBar.setVisibility(View.GONE);
                LogPrint.e(TAG, "Failure--> " + t.toString());
                Toast.makeText(ILTCourseActivity.this, R.string.availability_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
