/*
 * Covers HomePageActivity after sign-in: dashboard content, the CEO message dialog shown once per
 * sign-in, the navigation-menu entries, sign-out, loading of the user configuration, and a course
 * deep link received by WelcomeActivity. Static state drives several checks —
 * StaticValues.isCeoMesssageShown, SessionStore and ConfigurationClass.DASHBOARD_DESIGN_NUMBER —
 * so @Before clears the flag and @After puts back the design number saved when the test instance
 * was made. Dialog counts come from Robolectric's list of shown dialogs, which keeps growing
 * across every activity created within one test.
 */
package com.zennenor.sampark.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import com.zennenor.sampark.AppTest;
import com.zennenor.sampark.R;
import com.zennenor.sampark.database.DatabaseHandler;
import com.zennenor.sampark.dialog.MessageFromCEODialogue;
import com.zennenor.sampark.model.EmployeeLogin;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.ConfigurationClass;
import com.zennenor.sampark.utils.SessionStore;
import com.zennenor.sampark.utils.StaticValues;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class HomePageActivityTest extends AppTest {
    /**
     * Captured when JUnit creates the instance for each test, so it holds the value from before
     * that test changed it.
     */
    private final int design = ConfigurationClass.DASHBOARD_DESIGN_NUMBER;

    @Before
    public void signInAsSignInDoes() throws Exception {
        signIn("asha.rao", "Asha@2026");
        // The flag is static and would otherwise carry over from an earlier test, hiding the
        // dialog.
        StaticValues.isCeoMesssageShown = false;
    }

    @After
    public void restoreDesign() {
        ConfigurationClass.DASHBOARD_DESIGN_NUMBER = design;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static long ceoMessagesShown() {
        // Counts only CEO message dialogs, so other alerts do not change the totals.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof MessageFromCEODialogue).count();
    }

    @Test
    public void homeShowsTheDashboardAndTheCeoMessageOncePerSignIn() throws Exception {
        // Design 1 is the layout whose thought, CEO and mastery views are read below.
        ConfigurationClass.DASHBOARD_DESIGN_NUMBER = 1;
        HomePageActivity home = Robolectric.setupActivity(HomePageActivity.class);

        // The thought panel turning visible is the signal that the dashboard data has arrived.
        await(() -> home.findViewById(R.id.thoughtLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.progressHome).getVisibility());
        assertEquals("Safety first, service always.", text(home.getWindow().getDecorView(), R.id.thoughtMessage));
        assertEquals("A word from our CEO", text(home.getWindow().getDecorView(), R.id.ceoHeading));
        assertTrue(text(home.getWindow().getDecorView(), R.id.ceoDescription).startsWith("Every course you finish makes our outlets safer"));
        assertEquals("Customer service basics", text(home.getWindow().getDecorView(), R.id.masteryCourseTitle));
        assertEquals("Time spent: 12 h 34 min", text(home.getWindow().getDecorView(), R.id.timeSpent));

        // The await returns the dialog only once the latest dialog is the CEO message, which skips
        // any other dialog shown first.
        Dialog dialog = await(() -> ShadowDialog.getLatestDialog() instanceof MessageFromCEODialogue ? ShadowDialog.getLatestDialog() : null);
        assertTrue(dialog.isShowing());
        assertEquals("A word from our CEO", text(dialog.getWindow().getDecorView(), R.id.messageHeading));
        // The message is loaded into the WebView as HTML, so the bold tag comes through as markup
        // rather than escaped text.
        assertTrue(shadowOf((WebView) dialog.findViewById(R.id.ceoMessage)).getLastLoadDataWithBaseURL().data.contains("<b>safer</b>"));
        assertEquals(View.GONE, dialog.findViewById(R.id.ceoProfileImage).getVisibility());
        dialog.findViewById(R.id.btnClose).performClick();
        // Closing the dialog sets the static flag that suppresses it for the rest of the sign-in.
        assertTrue(StaticValues.isCeoMesssageShown);

        // back on home (settings' back starts it again): the message does not come again
        HomePageActivity again = Robolectric.setupActivity(HomePageActivity.class);
        await(() -> again.findViewById(R.id.thoughtLayout).getVisibility() == View.VISIBLE);
        // Runs pending main-thread work so that a dialog posted by this launch would already be
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ceoMessagesShown());

        // the next sign-in shows it again; closed with Back, it stays away as well
        StaticValues.isCeoMesssageShown = false;
        Robolectric.setupActivity(HomePageActivity.class);
        await(() -> ceoMessagesShown() == 2);
        // Dismissed with Back instead of the close button; the count afterwards shows this also
        // sets the flag.
        ShadowDialog.getLatestDialog().onBackPressed();
        HomePageActivity third = Robolectric.setupActivity(HomePageActivity.class);
        await(() -> third.findViewById(R.id.thoughtLayout).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ceoMessagesShown());
    }

    @Test
    public void ceoMessageStaysAwayWhenTheConfigurationDoesNotAskForIt() throws Exception {
        // Switches the setting off in the server's configuration data before the activity asks for
        // it.
        server.data.getAsJsonObject("dashboardConfigurations").getAsJsonObject("iocl").addProperty("isShowCEOMessageAfterLogin", false);
        Robolectric.setupActivity(HomePageActivity.class);
        // Waits for the configuration request, then gives the response time to arrive and be
        // handled, so a zero count means the dialog was really not shown.
        await(() -> server.requests.contains("GET /api/v1/User/GetUserDashboardConfiguration"));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ceoMessagesShown());
    }

    @Test
    public void processEvaluationEntryOpensTheEvaluation() throws Exception {
        // Signs in a second time on top of the @Before sign-in.
        signIn("asha.rao", "Asha@2026");
        HomePageActivity home = Robolectric.setupActivity(HomePageActivity.class);
        shadowOf(home).clickMenuItem(R.id.menuProcessEvaluation);
        assertStarts(ActivityProcessEval.class, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void menuEntriesOpenTheirScreens() {
        HomePageActivity home = Robolectric.setupActivity(HomePageActivity.class);
        // Parallel arrays: entry i must open screen i, so both arrays need the same length and
        // order.
        int[] entries = {R.id.menuMyProfile, R.id.menuMyTeam, R.id.menuRegistration,
                R.id.menuDeactivation, R.id.menuSettings, R.id.menuHelp, R.id.menuMySchedules, R.id.menuCourseTabs};
        Class<?>[] screens = {ActivityMyProfile.class, MyTeamActivity.class, ActivityUserRegistration.class,
                ActivityUserDeactivation.class, ActivitySetting.class, ActivityHelp.class, ILTScheduleList.class,
                ShowAllTabCourseNewACtivity.class};
        for (int i = 0; i < entries.length; i++) {
            shadowOf(home).clickMenuItem(entries[i]);
            // getNextStartedActivity takes the intent out of the queue, so each iteration sees
            // only the intent from its own click.
            assertStarts(screens[i], shadowOf(home).getNextStartedActivity());
        }
    }

    @Test
    public void signOutRefusesTheTokenForgetsTheAccountAndShowsLogin() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A stored login row makes the table clearing observable: the count has to drop to 0.
        EmployeeLogin login = new EmployeeLogin();
        login.setUser_id("asha.rao");
        new DatabaseHandler(context).insertEmployeeLogin(login);
        // The token is built before sign-out, because sign-out sets the session to null.
        String token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();

        HomePageActivity home = Robolectric.setupActivity(HomePageActivity.class);
        // Written only after setup, so the home screen's start does not see this course id;
        // sign-out must then remove it.
        context.getSharedPreferences("mysharedpref", Context.MODE_PRIVATE).edit().putString("courseId", "CH-02").commit();
        shadowOf(home).clickMenuItem(R.id.menuSignOut);
        Intent next = nextStarted(home);

        assertStarts(LoginActivity.class, next);
        // The new-task and clear-task flags leave no earlier screen behind login.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(home.isFinishing());
        assertNull(SessionStore.modelLoginResponse);
        assertEquals(0, new DatabaseHandler(context).getEmpCount());
        assertNull(context.getSharedPreferences("mysharedpref", Context.MODE_PRIVATE).getString("courseId", null));
        APIInterface api = ServiceClass.userBaseUrlRetrofitClient().create(APIInterface.class);
        // The old token is checked against the server, which now answers 401.
        assertEquals(401, api.checkUserToken(token).execute().code());
    }

    @Test
    public void signOutWithAnEmptySessionShowsLogin() throws Exception {
        // with no session kept, sign-out from the menu still opens the sign-in screen
        SessionStore.modelLoginResponse = null;
        HomePageActivity home = Robolectric.setupActivity(HomePageActivity.class);
        shadowOf(home).clickMenuItem(R.id.menuSignOut);
        assertStarts(LoginActivity.class, nextStarted(home));
        assertTrue(home.isFinishing());
    }

    @Test
    public void userConfigurationIsLoadedWhenTheAutomaticSignInLeftItOut() throws Exception {
        // Precondition: the sign-in left the user details unset, as an automatic sign-in does.
        assertNull(SessionStore.modelUserDetails);
        Robolectric.setupActivity(HomePageActivity.class);
        // The await returns once the details are non-null.
        await(() -> SessionStore.modelUserDetails);
        assertEquals(server.signIn.findUser("asha.rao").get("userName").getAsString(), SessionStore.modelUserDetails.getUserName());
        assertTrue(server.requests.contains("GET /api/v1/user/GetUserConfiguration"));
    }

    @Test
    public void courseLinkAtLaunchOpensThatCourseOnceAfterSignIn() throws Exception {
        // The coursename query parameter of the link is stored in shared preferences by
        // WelcomeActivity, which then sends the user to login.
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://www.learning-portal.example/course?coursename=SAF202"));
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, link).setup().get();
        assertStarts(LoginActivity.class, nextStarted(welcome));
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("SAF202", context.getSharedPreferences("mysharedpref", Context.MODE_PRIVATE).getString("courseId", null));

        // a catalogue course the user has not got: found in the catalogue after the user's own courses
        HomePageActivity home = Robolectric.setupActivity(HomePageActivity.class);
        // The first home launch consumes the stored code and opens that course's details straight
        // away.
        Intent course = nextStarted(home);
        assertStarts(CourseDetailsNewActivity.class, course);
        // The course is found by its code in the catalogue, which supplies the id and title
        // carried as extras.
        assertEquals(4, course.getIntExtra("CourseId", 0));
        assertEquals("SAF202", course.getStringExtra("CourseCode"));
        assertEquals("Environmental Compliance Basics", course.getStringExtra("CourseTitle"));
        CourseDetailsNewActivity details = Robolectric.buildActivity(CourseDetailsNewActivity.class, course).setup().get();
        await(() -> "SAF202".equals(CourseDetailsNewActivityTest.text(details.getWindow().getDecorView(), R.id.courseCode)));

        // A second launch starts nothing, because the link is acted on only once.
        HomePageActivity again = Robolectric.setupActivity(HomePageActivity.class);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
