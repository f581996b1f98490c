/*
 * Tests the job-role tab, the fifth tab, labelled "Advancement", of ShowAllTabCourseNewACtivity.
 * openJobRoleTab builds the activity, selects the tab and waits for the YourJobRoleTabFragment
 * whose role text is filled. rows waits for a list to show an exact count, then reads one text
 * from each row, and tap clicks a row. Tapping a skill loads that skill's courses, and tapping a
 * course starts CourseDetailsNewActivity with its id, title and enrol configuration type. The tall
 * screen qualifier gives the lists room to lay out every row they hold.
 */
package com.zennenor.sampark.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.zennenor.sampark.AppTest;
import com.zennenor.sampark.R;
import com.zennenor.sampark.view.CourseDetailsNewActivity;
import com.zennenor.sampark.view.ShowAllTabCourseNewACtivity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The "Advancement" tab of the course tabs: the user's job role, its skills and their courses. */
@Config(qualifiers = "w400dp-h6000dp")
public class YourJobRoleTabFragmentTest extends AppTest {
    /**
     * Kept so tests can read the activity that a course tap starts.
     */
    private ShowAllTabCourseNewACtivity activity;

    @Before
    public void signInAsAsha() throws Exception {
        signIn("asha.rao", "Asha@2026");
    }

    /** Opens the course tabs and picks the job-role tab; gives the tab's view once its role is shown. */
    private View openJobRoleTab() throws InterruptedException {
        activity = Robolectric.buildActivity(ShowAllTabCourseNewACtivity.class, new Intent().putExtra("PageTitle", "My courses")).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // Index 4 is the fifth tab.
        assertEquals("Advancement", tabs.getTabAt(4).getText().toString());
        tabs.getTabAt(4).select();
        // The pager holds several fragments, so all of them are scanned; null is returned until
        // the job-role one has a view with non-empty role text.
        return await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof YourJobRoleTabFragment && f.getView() != null
                        && text(f.getView(), R.id.jobRoletxt).length() > 0) return f.getView();
            }
            return null;
        });
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of a list's rows once it shows the given number of them. */
    private static List<String> rows(View root, int listId, int textId, int count) throws InterruptedException {
        RecyclerView list = await(() -> {
            // Advances the main looper by 20 ms on each check, so posted and delayed work can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            RecyclerView l = root.findViewById(listId);
            // Needs the list visible, with an adapter, and at exactly the given count; so after a
            // skill tap the old list of 3 courses is not taken for the new list of 1.
            return l.getVisibility() == View.VISIBLE && l.getAdapter() != null && l.getAdapter().getItemCount() == count ? l : null;
        });
        List<String> texts = new ArrayList<>();
        // Relies on every position having a view holder once the count is reached.
        for (int i = 0; i < count; i++) texts.add(text(list.findViewHolderForAdapterPosition(i).itemView, textId));
        return texts;
    }

    private static void tap(View root, int listId, int position) {
        ((RecyclerView) root.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void roleSkillsAndTheirCoursesOpenCourseDetails() throws Exception {
        View tab = openJobRoleTab();
        assertEquals("Sales Officer", text(tab, R.id.jobRoletxt));
        assertEquals(Arrays.asList("Customer handling", "Product knowledge"), rows(tab, R.id.recyclerSkill, R.id.skillName, 2));
        assertEquals(Arrays.asList("Handling customer complaints", "Customer service basics", "Fuels and lubricants"),
                rows(tab, R.id.recyclerCourses, R.id.courseTitle, 3));

        tap(tab, R.id.recyclerSkill, 1);
        assertEquals(Arrays.asList("Fuels and lubricants"), rows(tab, R.id.recyclerCourses, R.id.courseTitle, 1));
        // The request for the second skill's courses, with its empty segment and "null" values as
        // they are sent.
        assertTrue(server.requests.contains("GET /api/v1/mycourses//1/500/null/null/null/null/null/false/recently/null/YourJobRole/null/12/null"));

        tap(tab, R.id.recyclerCourses, 0);
        Intent details = nextStarted(activity);
        assertStarts(CourseDetailsNewActivity.class, details);
        assertEquals(503, details.getIntExtra("CourseId", 0));
        assertEquals("Fuels and lubricants", details.getStringExtra("CourseTitle"));
        assertEquals("SelfEnroll", details.getStringExtra("CourseConfigType"));
    }

    @Test
    public void aSkillWithoutCoursesShowsTheNoCourseMessage() throws Exception {
        // Removing the element at index 2, which the comment names as the one course of "Product
        // knowledge", leaves 2 courses at first and none after tapping the second skill.
        server.data.getAsJsonArray("roleCourses").remove(2); // the one course of "Product knowledge"
        View tab = openJobRoleTab();
        // Waits for the first course list before tapping, so the tap reaches a laid-out row.
        rows(tab, R.id.recyclerCourses, R.id.courseTitle, 2);
        tap(tab, R.id.recyclerSkill, 1);
        await(() -> tab.findViewById(R.id.textNoCourse).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tab.findViewById(R.id.recyclerCourses).getVisibility());
    }

    @Test
    public void aCourseOpensBeforeTheEnrolConfigurationLoaded() throws Exception {
        // With no enrol configuration for iocl, the first course (501) still opens, and
        // CourseConfigType is an empty string instead of SelfEnroll.
        server.data.getAsJsonObject("courseEnrollConfiguration").remove("iocl");
        View tab = openJobRoleTab();
        rows(tab, R.id.recyclerCourses, R.id.courseTitle, 3);
        tap(tab, R.id.recyclerCourses, 0);
        Intent details = nextStarted(activity);
        assertEquals(501, details.getIntExtra("CourseId", 0));
        assertEquals("", details.getStringExtra("CourseConfigType"));
    }
}
