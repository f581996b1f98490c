/*
 * Sets up the home screen and its background work. onCreate may block screenshots, builds the user
 * and course API clients and the token header, and puts a dashboard fragment into R.id.container
 * on first creation only. When connected, it starts up to three independent requests: the user
 * configuration if none is held, the dashboard configuration while the CEO message is unshown, and
 * the linked-course lookup, which searches the user's courses and then the catalogue. The menu
 * starts other screens or swaps in the progress fragment. Sign-out calls deleteAllEmployee on the
 * local database, clears the session and stored preferences, and reopens sign-in.
 */
package com.zennenor.sampark.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zennenor.sampark.R;
import com.zennenor.sampark.database.DatabaseHandler;
import com.zennenor.sampark.dialog.MessageFromCEODialogue;
import com.zennenor.sampark.model.ModelCourseDetails;
import com.zennenor.sampark.model.ModelDashboardConfiguration;
import com.zennenor.sampark.model.ModelUserDetails;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.Connectivity;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.ConfigurationClass;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.SessionStore;
import com.zennenor.sampark.utils.StaticValues;
import com.zennenor.sampark.view.fragment.FragmentDashboardDesign2;
import com.zennenor.sampark.view.fragment.FragmentHomePage;
import com.zennenor.sampark.view.fragment.FragmentUserProgress;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The home screen, where sign-in ends: it holds the dashboard in R.id.container, loads the user's
 * configuration when the automatic sign-in left it empty, shows the CEO message once a sign-in when
 * the dashboard configuration asks for it, opens once the course of a link the app was launched
 * with, and its menu opens the screens only home offers.
 */
public class HomePageActivity extends AppCompatActivity {
    /**
     * Token type and token joined by a space. It stays null if the session was missing when
     * onCreate ran.
     */
    private String access_token;
    private APIInterface userBaseAPIService;
    private APIInterface courseBaseAPIService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        if (StaticValues.IS_SCREENSHOT_DISABLED) {
            // FLAG_SECURE keeps this window out of screenshots and the recent-apps preview.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        try {
            access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
            userBaseAPIService = ServiceClass.userBaseUrlRetrofitClient().create(APIInterface.class);
            courseBaseAPIService = ServiceClass.courseBaseUrlRetrofitClient().create(APIInterface.class);
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }

        // On recreation the fragment manager restores the earlier fragment itself, so skipping the
        // replace keeps that fragment and its state.
        if (savedInstanceState == null) {
            // Design number 2 picks the second dashboard and any other number the home page; the
            // tag tells the two apart.
            boolean design2 = ConfigurationClass.DASHBOARD_DESIGN_NUMBER == 2;
            getSupportFragmentManager().beginTransaction().replace(R.id.container,
                    design2 ? new FragmentDashboardDesign2() : new FragmentHomePage(), design2 ? "DASHBOARD_2" : "HOME").commit();
        }
        // The null check skips all three requests when the clients could not be built, and an
        // offline start skips them too.
        if (userBaseAPIService != null && Connectivity.isConnected(this)) {
            // The configuration is stored only on a 200. Until then, or after a failure, it stays
            // null and the next creation of this screen asks again.
            if (SessionStore.modelUserDetails == null) {
                getUserConfiguration();
            }
            if (!StaticValues.isCeoMesssageShown) {
                getDashboardConfig();
            }
            openLinkedCourse();
        }
    }

    /** The code of the linked course WelcomeActivity stored: taken once, then looked up and opened. */
    private void openLinkedCourse() {
        SharedPreferences preferences = getSharedPreferences("mysharedpref", Context.MODE_PRIVATE);
        String courseCode = preferences.getString("courseId", null);
        // No stored code, or an empty one, ends here without a request.
        if (TextUtils.isEmpty(courseCode)) return;
        // The code is removed with a synchronous commit before any lookup, so it is used only once
        // even if the lookup fails or the activity is created again.
        preferences.edit().remove("courseId").commit();
        findLinkedCourse(courseCode, "false");
    }

    /** Searches the user's courses ("false") and then the catalogue ("true") for the code, as the course lists ask. */
    private void findLinkedCourse(final String courseCode, final String isShowCatalogue) {
        // For code "AB 1" the path is
        // api/v1/mycourses//1/10/null/AB%201/null/null/null/false/null. Uri.encode keeps a code
        // containing spaces or slashes as one path segment.
        String url = "api/v1/mycourses//1/10/null/" + Uri.encode(courseCode) + "/null/null/null/" + isShowCatalogue + "/null";
        courseBaseAPIService.getCourses(access_token, url).enqueue(new Callback<List<ModelCourseDetails>>() {
            @Override
            public void onResponse(Call<List<ModelCourseDetails>> call, Response<List<ModelCourseDetails>> response) {
                if (response.code() == 200 && response.body() != null) {
                    for (ModelCourseDetails course : response.body()) {
                        // Matching ignores case and the first match wins. The intent carries the
                        // course's thumbnail, code, title, description, id and type.
                        if (courseCode.equalsIgnoreCase(course.getCode())) {
                            Intent intent = new Intent(HomePageActivity.this, CourseDetailsNewActivity.class);
                            intent.putExtra("ThumbnailPath", course.getThumbnailPath());
                            intent.putExtra("CourseCode", course.getCode());
                            intent.putExtra("CourseTitle", course.getTitle());
                            intent.putExtra("CourseDescription", course.getDescription());
                            intent.putExtra("CourseId", course.getCourseId());
                            intent.putExtra("CourseType", course.getCourseType());
                            startActivity(intent);
                            return;
                        }
                    }
                }
                // A miss in the user's courses, including a non-200 answer, retries once against
                // the catalogue. The catalogue call passes "true", so it never retries, and a miss
                // there opens nothing.
                if (isShowCatalogue.equals("false")) {
                    findLinkedCourse(courseCode, "true");
                }
            }

            @Override
            public void onFailure(Call<List<ModelCourseDetails>> call, Throwable t) {
                // A network failure ends the lookup with no retry.
                LogPrint.e("HomePage", "linked course: " + t);
            }
        });
    }

    private void getUserConfiguration() {
        userBaseAPIService.getUserConfiguration(access_token).enqueue(new Callback<ModelUserDetails>() {
            @Override
            public void onResponse(Call<ModelUserDetails> call, Response<ModelUserDetails> response) {
                if (response.code() == 200 && response.body() != null) {
                    SessionStore.modelUserDetails = response.body();
                }
            }

            @Override
            public void onFailure(Call<ModelUserDetails> call, Throwable t) {
                LogPrint.e("HomePage", "user configuration: " + t);
            }
        });
    }

    private void getDashboardConfig() {
        userBaseAPIService.getDashboardConfig(access_token).enqueue(new Callback<ModelDashboardConfiguration>() {
            @Override
            public void onResponse(Call<ModelDashboardConfiguration> call, Response<ModelDashboardConfiguration> response) {
                ModelDashboardConfiguration configuration = response.body();
                // The shown flag is checked again when the answer arrives, and isFinishing avoids
                // showing a dialog on a closing activity.
                if (response.code() == 200 && configuration != null && configuration.isShowCEOMessageAfterLogin()
                        && !StaticValues.isCeoMesssageShown && !isFinishing()) {
                    new MessageFromCEODialogue(HomePageActivity.this, configuration).show();
                }
            }

            @Override
            public void onFailure(Call<ModelDashboardConfiguration> call, Throwable t) {
                LogPrint.e("HomePage", "dashboard configuration: " + t);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true shows the inflated menu.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuProcessEvaluation:
                startActivity(new Intent(HomePageActivity.this, ActivityProcessEval.class));
                return true;
            case R.id.menuMyProfile:
                startActivity(new Intent(HomePageActivity.this, ActivityMyProfile.class));
                return true;
            case R.id.menuMyTeam:
                startActivity(new Intent(HomePageActivity.this, MyTeamActivity.class));
                return true;
            case R.id.menuMyProgress:
                // My progress replaces the dashboard inside this activity and goes on the back
                // stack, so Back brings the dashboard back.
                getSupportFragmentManager().beginTransaction().replace(R.id.container, new FragmentUserProgress())
                        .addToBackStack("USER_PROGRESS").commit();
                return true;
            case R.id.menuUserProgress:
                startActivity(new Intent(HomePageActivity.this, ActivityUserProgress.class));
                return true;
            case R.id.menuCourseTabs:
                startActivity(new Intent(HomePageActivity.this, ShowAllTabCourseNewACtivity.class)
                        .putExtra("PageTitle", getString(R.string.my_courses_page_title)));
                return true;
            case R.id.menuMySchedules:
                startActivity(new Intent(HomePageActivity.this, ILTScheduleList.class));
                return true;
            case R.id.menuRegistration:
                startActivity(new Intent(HomePageActivity.this, ActivityUserRegistration.class));
                return true;
            case R.id.menuDeactivation:
                startActivity(new Intent(HomePageActivity.this, ActivityUserDeactivation.class));
                return true;
            case R.id.menuSettings:
                startActivity(new Intent(HomePageActivity.this, ActivitySetting.class));
                return true;
            case R.id.menuHelp:
                startActivity(new Intent(HomePageActivity.this, ActivityHelp.class));
                return true;
            case R.id.menuSignOut:
                logout();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Signs out as the settings screen does after a language change: the task closes, the
     * remembered account goes, the server forgets the token, and the sign-in screen opens.
     */
    private void logout() {
        // finishAffinity first closes this activity and those below it in the task. The request
        // callbacks below still run and open sign-in.
        finishAffinity();
        new DatabaseHandler(HomePageActivity.this).deleteAllEmployee();
        // Without a client no log-out request can be made, so sign-in opens at once.
        if (userBaseAPIService == null) {
            openLogin();
            return;
        }
        // Sign-in opens whether the server accepted the log-out or not, and also on a network
        // failure.
        userBaseAPIService.logOut(access_token).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                openLogin();
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                openLogin();
            }
        });
    }

    private void openLogin() {
        // Both session objects are nulled so nothing later reads the old account.
        SessionStore.modelLoginResponse = null;
        SessionStore.modelUserDetails = null;
        // clear() removes every key in mysharedpref, including the stored linked-course code.
        getSharedPreferences("mysharedpref", Context.MODE_PRIVATE).edit().clear().commit();
        Intent intent = new Intent(HomePageActivity.this, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK starts sign-in as the only activity of a fresh task, so Back
        // cannot return to home.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
