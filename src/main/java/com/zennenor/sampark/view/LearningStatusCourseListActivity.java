/*
 * Shows one text row per course for the user named by the "UserID" extra, fetched in a single
 * request from the course service. onCreate does everything: toolbar, connectivity check, building
 * the request, and the callback that fills the ListView. A non-200 code or a missing body goes
 * down the same path as a network failure, which shows a toast and closes the screen.
 */
package com.zennenor.sampark.view;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zennenor.sampark.R;
import com.zennenor.sampark.model.ModelUserCourse;
import com.zennenor.sampark.model.ModelUserCourseRequest;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.Connectivity;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.CommonFunctions;
import com.zennenor.sampark.utils.SessionStore;
import com.zennenor.sampark.utils.StaticValues;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The courses behind a user's learning status (extra "UserID"): each course with its status and
 * progress, or the no-course text.
 */
public class LearningStatusCourseListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_status_course_list);
        if (StaticValues.IS_SCREENSHOT_DISABLED) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white);
        // Without a connection the request is never built;
        // CommonFunctions.showNoConnectionAndFinish takes over.
        if (!Connectivity.isConnected(this)) {
            CommonFunctions.showNoConnectionAndFinish(this);
            return;
        }
        ModelUserCourseRequest modelUserCourseRequest = new ModelUserCourseRequest();
        // A missing extra sends user ID 0.
        modelUserCourseRequest.setUserId(getIntent().getIntExtra("UserID", 0));
        // Same token-type-plus-token header as the other screens, read without a guard, so the
        // session must hold a login response when this screen opens.
        String access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
        ServiceClass.courseBaseUrlRetrofitClient().create(APIInterface.class).getUserCourses(access_token, modelUserCourseRequest).enqueue(new Callback<List<ModelUserCourse>>() {
            @Override
            public void onResponse(Call<List<ModelUserCourse>> call, Response<List<ModelUserCourse>> response) {
                // Only status 200 counts as success, so other 2xx codes also take the failure
                // path; onFailure is called with a null throwable, which it does not read.
                if (response.code() != 200 || response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                // The progress bar is hidden only here; on failure the activity finishes instead.
                findViewById(R.id.progressBar).setVisibility(View.GONE);
                List<String> rows = new ArrayList<>();
                for (ModelUserCourse course : response.body()) {
                    // Each row is the string resource formatted with title, status and progress
                    // percentage, in that order, so the resource's placeholders must match those
                    // three arguments.
                    rows.add(getString(R.string.learning_status_course_row, course.getTitle(), course.getStatus(), course.getProgressPercentage()));
                }
                ListView listCourses = findViewById(R.id.listCourses);
                listCourses.setAdapter(new ArrayAdapter<>(LearningStatusCourseListActivity.this, android.R.layout.simple_list_item_1, rows));
                // An empty list from the server shows the no-courses text with an empty ListView
                // instead of closing the screen.
                findViewById(R.id.noCourses).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<List<ModelUserCourse>> call, Throwable t) {
                Toast.makeText(LearningStatusCourseListActivity.this, R.string.loadFailed, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
