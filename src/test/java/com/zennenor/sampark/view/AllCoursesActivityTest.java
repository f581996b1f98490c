/*
 * Drives the course list screen through the fake server in its my-courses, continue-learning and
 * catalogue modes. It covers paging, filtering and searching from the filter dialog, enrolling and
 * requesting courses, opening course details, and an expired session. Each screen is built from
 * intent extras, and the test waits until the enrol-configuration and category requests have been
 * recorded, then lets pending replies land. The shared helpers then read rows from the list,
 * relying on the tall screen to keep every row bound.
 */
package com.zennenor.sampark.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.zennenor.sampark.AppTest;
import com.zennenor.sampark.R;
import com.zennenor.sampark.utils.SessionStore;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A 6000dp-tall screen lays out every row at once, so any position can be found without scrolling.
 */
@Config(qualifiers = "w400dp-h6000dp")
public class AllCoursesActivityTest extends AppTest {

    @Before
    public void signInAsAsha() throws Exception {
        signIn("asha.rao", "Asha@2026");
    }

    /** Starts the list as its callers do, and waits until the server answered the first page. */
    private AllCoursesActivity open(String... extras) throws Exception {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return open(intent);
    }

    private AllCoursesActivity open(Intent intent) throws Exception {
        AllCoursesActivity activity = Robolectric.buildActivity(AllCoursesActivity.class, intent).setup().get();
        // The supplier returns true or null, so the wait ends only once a request naming
        // COURSE_ENROLL and the category request have both been recorded.
        await(() -> server.requests.stream().anyMatch(r -> r.contains("COURSE_ENROLL")) && server.requests.contains("GET /api/v1/Category") ? true : null);
        settle();
        return activity;
    }

    /** Lets the replies already on their way reach the screen. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Lets the screen draw a frame (the display is tall: every row is bound) and gives the list. */
    static RecyclerView rows(View root, int id) {
        // Advancing the looper's clock by 20 ms lets a pending frame run, so the list lays out its
        // rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return root.findViewById(id);
    }

    /**
     * Throws if the position has no bound view holder, which the tall screen prevents.
     */
    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) titles.add(text(row(list, i), R.id.courseTitle));
        return titles;
    }

    /**
     * Waits until the adapter holds exactly count rows, re-reading the list each round so a
     * replaced adapter is seen. With 13 expected, a first page of 10 alone keeps the wait going.
     */
    static RecyclerView shown(Activity activity, int count) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        return await(() -> {
            RecyclerView list = rows(root, R.id.recyclerCourses);
            return list.getAdapter() != null && list.getAdapter().getItemCount() == count ? list : null;
        });
    }

    static void assertStartsCourseDetails(Intent intent) {
        assertStarts(CourseDetailsNewActivity.class, intent);
    }

    private void enrolMode(String mode) {
        // Switches the enrol mode the server reports under the key iocl; it takes effect for
        // screens opened afterwards.
        server.data.getAsJsonObject("courseEnrollConfiguration").addProperty("iocl", mode);
    }

    @Test
    public void myCoursesLoadTheFirstPageThenTheNextOnScroll() throws Exception {
        AllCoursesActivity activity = open("PageTitle", "My courses");
        assertEquals("My courses", ((TextView) activity.findViewById(R.id.textPageTitle)).getText().toString());
        // The first path number is the page and the second its size. Page 1 of 10 goes out on
        // open, and the 13 rows shown mean page 2 supplied the remaining 3.
        assertTrue(server.requests.contains("GET /api/v1/mycourses//1/10/null/null/null/null/null/false/recently"));
        RecyclerView list = shown(activity, 13);
        assertTrue(server.requests.contains("GET /api/v1/mycourses//2/10/null/null/null/null/null/false/recently"));
        assertEquals("Fire Safety at Retail Outlets", text(row(list, 0), R.id.courseTitle));
        assertEquals("LPG Distribution Safety", text(row(list, 12), R.id.courseTitle));
        assertEquals(View.GONE, activity.findViewById(R.id.textNoCourse).getVisibility());
    }

    @Test
    public void myCoursesOfAUserWithoutCoursesSayNoCourse() throws Exception {
        // Removing the user's course list leaves the server nothing to return, which must show the
        // no-course text and hide the progress bar.
        server.data.getAsJsonObject("userCourses").remove("asha.rao");
        AllCoursesActivity activity = open("PageTitle", "My courses");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textNoCourse).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void continueLearningListsOnlyCoursesInProgress() throws Exception {
        // With status inprogress, only the four in-progress courses appear, and each is labelled
        // In progress.
        AllCoursesActivity activity = open("PageTitle", "Continue learning", "status", "inprogress");
        assertEquals("Continue learning", ((TextView) activity.findViewById(R.id.textPageTitle)).getText().toString());
        RecyclerView list = shown(activity, 4);
        assertEquals(Arrays.asList("Fire Safety at Retail Outlets", "Fuel Dispensing Procedures", "Effective Communication", "Emergency Response Drill"), titles(list));
        for (int i = 0; i < 4; i++) assertEquals("In progress", text(row(list, i), R.id.progressText));
    }

    @Test
    public void catalogueListsAllCoursesAToZAndOnlyDirectAccessOpensOneNotYours() throws Exception {
        // The string null for status plus the catalogue title select the catalogue. Its request
        // ends in true and a-z, and the list must already be in case-insensitive alphabetical
        // order.
        AllCoursesActivity activity = open("status", "null", "PageTitle", "catalogue");
        assertTrue(server.requests.contains("GET /api/v1/mycourses//1/10/null/null/null/null/null/true/a-z"));
        RecyclerView list = shown(activity, 15);
        List<String> titles = titles(list);
        List<String> sorted = new ArrayList<>(titles);
        sorted.sort(String.CASE_INSENSITIVE_ORDER);
        assertEquals(sorted, titles);
        assertEquals("Digital Payments at the Outlet", titles.get(1));
        // Under the default enrol mode, a tap on a course not yet enrolled starts nothing.
        row(list, 1).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        enrolMode("DirectAccess");
        // Reopened after switching to DirectAccess, the same row opens details with course 17, and
        // the mode is passed along.
        activity = open("status", "null", "PageTitle", "catalogue");
        row(shown(activity, 15), 1).performClick();
        Intent details = nextStarted(activity);
        assertStartsCourseDetails(details);
        assertEquals(17, details.getIntExtra("CourseId", 0));
        assertEquals("DirectAccess", details.getStringExtra("CourseConfigType"));
    }

    @Test
    public void filterByCategoryStatusAndTypeThenResetToAll() throws Exception {
        AllCoursesActivity activity = open("PageTitle", "My courses");
        shown(activity, 13);
        // Category position 2, status position 2 and type position 3 become 2, notstarted and
        // Classroom in the request path.
        activity.findViewById(R.id.action_filter).performClick();
        android.app.Dialog filter = ShadowDialog.getLatestDialog();
        ((Spinner) filter.findViewById(R.id.allCategoriesSpinner)).setSelection(2);
        ((Spinner) filter.findViewById(R.id.statusSpinner)).setSelection(2);
        ((Spinner) filter.findViewById(R.id.typeSpinner)).setSelection(3);
        filter.findViewById(R.id.goButton).performClick();

        RecyclerView list = shown(activity, 1);
        assertEquals("LPG Cylinder Handling", text(row(list, 0), R.id.courseTitle));
        assertTrue(server.requests.contains("GET /api/v1/mycourses//1/10/2/null/notstarted/Classroom/null/false/recently"));
        // scrolling on asks for the filtered list's page 2, not a page after the old list's last
        await(() -> server.requests.contains("GET /api/v1/mycourses//2/10/2/null/notstarted/Classroom/null/false/recently") ? true : null);
        // With a filter applied, the page title is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.textPageTitle).getVisibility());

        activity.findViewById(R.id.action_filter).performClick();
        filter = ShadowDialog.getLatestDialog();
        // The dialog reopens with the applied status kept. Setting every spinner back to position
        // 0 and applying restores the full 13-row list.
        assertEquals(2, ((Spinner) filter.findViewById(R.id.statusSpinner)).getSelectedItemPosition());
        ((Spinner) filter.findViewById(R.id.allCategoriesSpinner)).setSelection(0);
        ((Spinner) filter.findViewById(R.id.statusSpinner)).setSelection(0);
        ((Spinner) filter.findViewById(R.id.typeSpinner)).setSelection(0);
        filter.findViewById(R.id.goButton).performClick();
        assertEquals("Fire Safety at Retail Outlets", text(row(shown(activity, 13), 0), R.id.courseTitle));
    }

    @Test
    public void searchListsOnlyTheMatchingCourses() throws Exception {
        AllCoursesActivity activity = open("PageTitle", "My courses");
        shown(activity, 13);
        activity.findViewById(R.id.action_filter).performClick();
        android.app.Dialog filter = ShadowDialog.getLatestDialog();
        // Refresh drops a search and a category that were not applied
        ((EditText) filter.findViewById(R.id.searchBox)).setText("lpg");
        ((Spinner) filter.findViewById(R.id.allCategoriesSpinner)).setSelection(2);
        filter.findViewById(R.id.refreshButton).performClick();
        assertEquals("", ((EditText) filter.findViewById(R.id.searchBox)).getText().toString());
        assertEquals(0, ((Spinner) filter.findViewById(R.id.allCategoriesSpinner)).getSelectedItemPosition());
        ((EditText) filter.findViewById(R.id.searchBox)).setText("safety");
        filter.findViewById(R.id.goButton).performClick();
        assertEquals(Arrays.asList("Fire Safety at Retail Outlets", "LPG Distribution Safety"), titles(shown(activity, 2)));
    }

    @Test
    public void enrolInASelfEnrolCourseOpensIt() throws Exception {
        AllCoursesActivity activity = open("status", "null", "PageTitle", "catalogue");
        RecyclerView list = shown(activity, 15);
        // Row 1 is a course not yet enrolled, so it shows an enrol button.
        View digitalPayments = row(list, 1);
        assertEquals(View.VISIBLE, digitalPayments.findViewById(R.id.enrollButton).getVisibility());
        digitalPayments.findViewById(R.id.enrollButton).performClick();
        // Enrolling appends to the user's course list on the server, taking it from 13 to 14;
        // settle then lets the refreshed row reach the screen.
        await(() -> server.data.getAsJsonObject("userCourses").getAsJsonArray("asha.rao").size() == 14 ? true : null);
        settle();

        // The row is fetched again from a fresh layout because the earlier view may have been
        // rebound.
        View enrolled = row(rows(activity.getWindow().getDecorView(), R.id.recyclerCourses), 1);
        assertEquals(View.VISIBLE, enrolled.findViewById(R.id.enrolledButton).getVisibility());
        assertEquals(View.GONE, enrolled.findViewById(R.id.enrollButton).getVisibility());
        enrolled.performClick();
        Intent details = nextStarted(activity);
        assertStartsCourseDetails(details);
        assertTrue(details.getBooleanExtra("IsCourseCourseApplicable", false));
    }

    @Test
    public void requestATrainingApprovalCourseShowsRequestedAndARefusalShowsRequestFail() throws Exception {
        enrolMode("TrainingApproval");
        AllCoursesActivity activity = open("status", "null", "PageTitle", "catalogue");
        RecyclerView list = shown(activity, 15);
        // Requesting row 3 makes the server record one request, for course 4, and the row swaps
        // its request button for requested.
        row(list, 3).findViewById(R.id.requestButton).performClick();
        await(() -> server.data.getAsJsonArray("courseRequests").size() == 1 ? true : null);
        settle();
        View requested = row(rows(activity.getWindow().getDecorView(), R.id.recyclerCourses), 3);
        assertEquals(View.VISIBLE, requested.findViewById(R.id.requestedButton).getVisibility());
        assertEquals(View.GONE, requested.findViewById(R.id.requestButton).getVisibility());
        assertEquals(4, server.data.getAsJsonArray("courseRequests").get(0).getAsJsonObject().get("courseId").getAsInt());

        // Leading Small Teams was meanwhile requested elsewhere: the server refuses a second request
        JsonObject elsewhere = new JsonObject();
        elsewhere.addProperty("userId", "asha.rao");
        elsewhere.add("courseId", new JsonPrimitive(13));
        elsewhere.addProperty("status", "Requested");
        // A pending request for course 13 is planted on the server, so requesting row 7 is refused
        // with the request_fail toast and its request button stays visible.
        server.data.getAsJsonArray("courseRequests").add(elsewhere);
        row(list, 7).findViewById(R.id.requestButton).performClick();
        await(() -> activity.getString(R.string.request_fail).equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertEquals(View.VISIBLE, row(rows(activity.getWindow().getDecorView(), R.id.recyclerCourses), 7).findViewById(R.id.requestButton).getVisibility());
    }

    @Test
    public void tappingACourseOpensItsDetailsWithTheCourse() throws Exception {
        AllCoursesActivity activity = open("PageTitle", "My courses");
        // Row 0 is the first enrolled course; its id, code, title, type, configuration type and
        // approval status are all passed as extras.
        row(shown(activity, 13), 0).performClick();
        Intent details = nextStarted(activity);
        assertStartsCourseDetails(details);
        assertEquals(1, details.getIntExtra("CourseId", 0));
        assertEquals("SAF101", details.getStringExtra("CourseCode"));
        assertEquals("Fire Safety at Retail Outlets", details.getStringExtra("CourseTitle"));
        assertEquals("elearning", details.getStringExtra("CourseType"));
        assertEquals("SelfEnroll", details.getStringExtra("CourseConfigType"));
        assertEquals("Enrolled", details.getStringExtra("CourseApprovalStatus"));
    }

    @Test
    public void anExpiredSessionGoesBackToSignIn() throws Exception {
        // An unknown token makes the server reject the session, and the expired-session dialog's
        // confirm button sends the user to sign-in.
        SessionStore.modelLoginResponse.setAccess_token("ended");
        AllCoursesActivity activity = open("PageTitle", "My courses");
        android.app.Dialog expired = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.session_expired), ((TextView) expired.findViewById(R.id.alertMsg)).getText().toString());
        expired.findViewById(R.id.btnPositive).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }
}
