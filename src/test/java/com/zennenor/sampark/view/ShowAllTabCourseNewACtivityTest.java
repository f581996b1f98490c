/*
 * Opens the course tab screen as a signed-in user and checks three things: the assigned and
 * available course lists, opening a course before the enrol configuration has loaded, and the
 * share intent of an assigned course. The very tall screen qualifier lets each list lay out all
 * its rows at once, so the title lists can be read in full. Tab pages are found through the
 * fragment manager by fragment type, not by pager position.
 */
package com.zennenor.sampark.view;

import static com.zennenor.sampark.view.AllCoursesActivityTest.assertStartsCourseDetails;
import static com.zennenor.sampark.view.AllCoursesActivityTest.titles;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.zennenor.sampark.AppTest;
import com.zennenor.sampark.R;
import com.zennenor.sampark.view.fragment.FragmentAssignedCourses;
import com.zennenor.sampark.view.fragment.FragmentAvailableCourses;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@Config(qualifiers = "w400dp-h6000dp")
public class ShowAllTabCourseNewACtivityTest extends AppTest {

    @Before
    public void signInAsAsha() throws Exception {
        signIn("asha.rao", "Asha@2026");
    }

    private ShowAllTabCourseNewACtivity open() {
        return Robolectric.buildActivity(ShowAllTabCourseNewACtivity.class, new Intent().putExtra("PageTitle", "My courses")).setup().get();
    }

    /** The course list of the tab page showing the given fragment, once it holds rows. */
    private static RecyclerView page(ShowAllTabCourseNewACtivity activity, Class<? extends Fragment> type) throws InterruptedException {
        // Polls until a fragment of the given type has a view whose course list holds at least one
        // item, idling the main looper 20 ms on each try so pending layout and callbacks run. It
        // returns that list, and returning null keeps await polling.
        return await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // getView is null until a fragment's view is created, so fragments not yet shown
                // are skipped.
                if (type.isInstance(f) && f.getView() != null) {
                    RecyclerView list = f.getView().findViewById(R.id.recyclerCourses);
                    if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) return list;
                }
            }
            return null;
        });
    }

    @Test
    public void tabsListAssignedAndAvailableCourses() throws Exception {
        ShowAllTabCourseNewACtivity activity = open();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // The screen has five tabs, and selecting index 3 brings up the available-courses page.
        assertEquals(5, tabs.getTabCount());
        List<String> assigned = titles(page(activity, FragmentAssignedCourses.class));
        assertEquals(Arrays.asList("Handling Fire Extinguishers", "LPG Cylinder Handling", "Stock Reconciliation", "Time Management",
                "Spreadsheet Essentials", "LPG Distribution Safety"), assigned);

        tabs.getTabAt(3).select();
        assertEquals(Arrays.asList("Digital Payments at the Outlet", "Environmental Compliance Basics", "Leading Small Teams",
                "Negotiation Skills", "Presentation Skills"), titles(page(activity, FragmentAvailableCourses.class)));
    }

    @Test
    public void aCourseOpensBeforeTheEnrolConfigurationLoaded() throws Exception {
        // Removing the iocl entry from the server's enrol configuration leaves no configuration
        // for this user's courses when the row is tapped.
        server.data.getAsJsonObject("courseEnrollConfiguration").remove("iocl");
        ShowAllTabCourseNewACtivity activity = open();
        View first = page(activity, FragmentAssignedCourses.class).findViewHolderForAdapterPosition(0).itemView;
        first.performClick();
        Intent details = nextStarted(activity);
        assertStartsCourseDetails(details);
        assertEquals(2, details.getIntExtra("CourseId", 0));
        // Without that configuration the details screen still starts, with course id 2 and an
        // empty CourseConfigType.
        assertEquals("", details.getStringExtra("CourseConfigType"));
    }

    @Test
    public void sharingAnAssignedCourseSendsItsLinkInTheHtmlTextToo() throws Exception {
        // The HTML text of a course shared from its row carries the same link as the plain text.
        android.content.ComponentName target = new android.content.ComponentName("org.example.chat", "org.example.chat.Share");
        // An outside activity is registered for text/plain ACTION_SEND so the share button has
        // somewhere to go; Robolectric's package manager lists no such activity by default.
        android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_SEND, "text/plain");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(target);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(target, filter);

        ShowAllTabCourseNewACtivity activity = open();
        page(activity, FragmentAssignedCourses.class).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.share).performClick();
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The link is the last space-separated word of the text: the greedy .* removes everything
        // up to and including the final space.
        String link = shared.getStringExtra(Intent.EXTRA_TEXT).replaceAll(".* ", "");
        assertEquals("links.learning-portal.example", android.net.Uri.parse(link).getHost());
        // The same trimming on EXTRA_HTML_TEXT must give the identical link.
        assertEquals(link, shared.getStringExtra(Intent.EXTRA_HTML_TEXT).replaceAll(".* ", ""));
    }
}
