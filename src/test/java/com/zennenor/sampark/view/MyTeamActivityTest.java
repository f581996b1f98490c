/*
 * Covers the team screens as Asha: the team grid and supervisor panel, a member's profile with a
 * pie chart of learning progress, and that member's course list. It also covers empty cases,
 * someone outside the team, and leaving the screen while its requests hang. Setup signs in and
 * stores user details with an encrypted email, which the team screen shows decrypted. start builds
 * an activity through its full setup, and each test passes the member from screen to screen
 * through the intent each click starts.
 */
package com.zennenor.sampark.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.google.gson.JsonNull;
import com.zennenor.sampark.AppTest;
import com.zennenor.sampark.R;
import com.zennenor.sampark.model.ModelUserDetails;
import com.zennenor.sampark.utils.DataSecurity;
import com.zennenor.sampark.utils.SessionStore;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MyTeamActivityTest extends AppTest {

    @Before
    public void signInAsAsha() throws Exception {
        signIn("asha.rao", "Asha@2026");
        // what sign-in keeps of the user's configuration
        ModelUserDetails details = new ModelUserDetails();
        details.setUserName("Asha Rao");
        // The email is stored encrypted, and the team screen is expected to show the plain
        // address.
        details.setEmailId(DataSecurity.EncryptServerBody("asha.rao@example.com"));
        SessionStore.modelUserDetails = details;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void teamMemberOpensWithBasicInformationAndLearningStatus() throws Exception {
        MyTeamActivity team = start(MyTeamActivity.class, new Intent());
        assertEquals("asha.rao@example.com", text(team, R.id.userEmail));
        RecyclerView grid = team.findViewById(R.id.recyclerMyTeam);
        await(() -> grid.getAdapter() != null);
        // Zero measure specs are UNSPECIFIED, letting the grid size itself before it is laid out
        // at 480 x 800 so the view holders exist.
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        assertEquals(2, grid.getAdapter().getItemCount());
        View meena = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Meena Das", ((TextView) meena.findViewById(R.id.teamUserName)).getText().toString());
        meena.performClick();
        Intent member = nextStarted(team);
        assertStarts(TeamUserActivity.class, member);
        // The member goes to the next screen as the int extra UserID; 103 is Meena's id on the
        // fake server.
        assertEquals(103, member.getIntExtra("UserID", 0));

        TeamUserActivity user = start(TeamUserActivity.class, member);
        await(() -> user.modelProfile);
        // The profile loads in the background; the progress bar going away marks that the screen
        // has finished loading it.
        await(() -> user.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals("Meena Das", text(user, R.id.userName));
        // The userID view holds the member's role, not an id.
        assertEquals("Sales Executive", text(user, R.id.userID));
        assertEquals("meena.das@example.com", text(user, R.id.userEmail));
        assertEquals("9898989898", text(user, R.id.mobileNumber));

        PieChart chart = user.findViewById(R.id.userProgressChart);
        await(() -> chart.getVisibility() == View.VISIBLE);
        PieDataSet slices = chart.getData().getDataSet();
        // Two slices, 2 in amber (255, 206, 69) and 1 in green (19, 158, 91); their values add up
        // to 3, the number of courses the list below shows.
        assertEquals(2, slices.getEntryCount());
        assertEquals(2f, slices.getEntryForIndex(0).getValue(), 0);
        assertEquals(Color.rgb(255, 206, 69), slices.getColor(0));
        assertEquals(1f, slices.getEntryForIndex(1).getValue(), 0);
        assertEquals(Color.rgb(19, 158, 91), slices.getColor(1));

        user.findViewById(R.id.showDetails).performClick();
        Intent details = nextStarted(user);
        assertStarts(LearningStatusCourseListActivity.class, details);
        LearningStatusCourseListActivity courses = start(LearningStatusCourseListActivity.class, details);
        ListView list = courses.findViewById(R.id.listCourses);
        await(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        // Each course is a single string: the name, a line break, then the status and percentage.
        assertEquals("Fuels and lubricants\nCompleted, 100%", list.getAdapter().getItem(2));
        assertEquals(View.GONE, courses.findViewById(R.id.noCourses).getVisibility());
    }

    @Test
    public void memberWithoutCoursesShowsNoDataAndAnEmptyList() throws Exception {
        TeamUserActivity user = start(TeamUserActivity.class, new Intent().putExtra("UserID", 104));
        await(() -> user.findViewById(R.id.noData).getVisibility() == View.VISIBLE);
        // Without courses the chart is INVISIBLE rather than GONE, so it keeps its space.
        assertEquals(View.INVISIBLE, user.findViewById(R.id.userProgressChart).getVisibility());

        user.findViewById(R.id.showDetails).performClick();
        LearningStatusCourseListActivity courses = start(LearningStatusCourseListActivity.class, nextStarted(user));
        await(() -> courses.findViewById(R.id.noCourses).getVisibility() == View.VISIBLE);
    }

    @Test
    public void someoneOutsideTheTeamIsNotShown() throws Exception {
        TeamUserActivity user = start(TeamUserActivity.class, new Intent().putExtra("UserID", 102));
        // A UserID outside Asha's team makes the screen finish after asking the server for that
        // user's details.
        await(user::isFinishing);
        assertTrue(server.requests.contains("POST /api/v1/User/GetUserDetailsById"));
    }

    @Test
    public void supervisorIsShown() throws Exception {
        MyTeamActivity team = start(MyTeamActivity.class, new Intent());
        await(() -> team.findViewById(R.id.layoutSupervisor).getVisibility() == View.VISIBLE);
        assertEquals("Ravi Kumar", text(team, R.id.userNameSupervisor));
        assertEquals("Area Sales Manager", text(team, R.id.userRoleSupervisor));
        assertEquals(View.GONE, team.findViewById(R.id.noSupervisors).getVisibility());
    }

    @Test
    public void emptyTeamAndNoSupervisorShowTheirMessages() throws Exception {
        // Dropping Asha's supervisor and giving Meena and Kiran other supervisors leaves both the
        // team and the supervisor panel empty.
        server.data.getAsJsonObject("profiles").getAsJsonObject("asha.rao").add("supervisor", JsonNull.INSTANCE);
        server.data.getAsJsonObject("profiles").getAsJsonObject("meena.das").add("supervisor", JsonNull.INSTANCE);
        server.data.getAsJsonObject("profiles").getAsJsonObject("kiran.shah").addProperty("supervisor", "ravi.kumar");
        MyTeamActivity team = start(MyTeamActivity.class, new Intent());
        await(() -> team.findViewById(R.id.noTeam).getVisibility() == View.VISIBLE);
        await(() -> team.findViewById(R.id.noSupervisors).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, team.findViewById(R.id.layoutSupervisor).getVisibility());
    }

    @Test
    public void leavingBeforeTheRequestsFailIsQuiet() throws Exception {
        Thread serverStops = new Thread(server::stop);
        synchronized (server) { // the server answers nothing while the screen is left
            ActivityController<MyTeamActivity> team = Robolectric.buildActivity(MyTeamActivity.class, new Intent()).setup();
            team.pause().stop().destroy();
            serverStops.start(); // drops the connections: the team and supervisor requests fail
            Thread.sleep(200);
        }
        // Joining ensures the server has stopped before the looper runs, so idleAwhile delivers
        // the failed requests to the destroyed screen; the test passes if nothing throws.
        serverStops.join();
        idleAwhile();
    }
}
