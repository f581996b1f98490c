/*
 * Checks the user progress counts reached from home's menu in two ways: as a separate activity and
 * as a fragment in home's container. The dashboard design is forced to 2 for each test and the
 * previous value is restored afterwards. The pie chart's slices are read through the dashboard
 * test's slices helper and colour constants, with one yellow, one green and two red expected. A
 * stale access token makes the progress request get refused, and the tests then check which
 * dashboard fragment takes its place and under which back stack name.
 */
package com.zennenor.sampark.view;

import static com.zennenor.sampark.view.fragment.FragmentDashboardDesign2Test.GREEN;
import static com.zennenor.sampark.view.fragment.FragmentDashboardDesign2Test.RED;
import static com.zennenor.sampark.view.fragment.FragmentDashboardDesign2Test.YELLOW;
import static com.zennenor.sampark.view.fragment.FragmentDashboardDesign2Test.slices;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import androidx.fragment.app.FragmentManager;
import com.github.mikephil.charting.charts.PieChart;
import com.zennenor.sampark.AppTest;
import com.zennenor.sampark.R;
import com.zennenor.sampark.utils.ConfigurationClass;
import com.zennenor.sampark.utils.SessionStore;
import com.zennenor.sampark.view.fragment.FragmentDashboardDesign2;
import com.zennenor.sampark.view.fragment.FragmentHomePage;
import com.zennenor.sampark.view.fragment.FragmentUserProgress;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The user's progress from home's menu: as its own screen ("User progress") and in home's container ("My progress"). */
public class ActivityUserProgressTest extends AppTest {
    /**
     * Static configuration read when the test instance is built, so restoreDesign can undo the
     * change every test makes to this shared field.
     */
    private final int design = ConfigurationClass.DASHBOARD_DESIGN_NUMBER;

    @Before
    public void signInToTheSecondDesign() throws Exception {
        signIn("asha.rao", "Asha@2026");
        // The design number is global state, so it is set before any home activity is created.
        ConfigurationClass.DASHBOARD_DESIGN_NUMBER = 2;
    }

    @After
    public void restoreDesign() {
        ConfigurationClass.DASHBOARD_DESIGN_NUMBER = design;
    }

    /**
     * Launches home, taps the user progress menu item, checks that the next intent targets the
     * progress activity, and builds that activity from it.
     */
    private ActivityUserProgress openFromHome() throws Exception {
        HomePageActivity home = Robolectric.setupActivity(HomePageActivity.class);
        shadowOf(home).clickMenuItem(R.id.menuUserProgress);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertStarts(ActivityUserProgress.class, opened);
        return Robolectric.buildActivity(ActivityUserProgress.class, opened).setup().get();
    }

    @Test
    public void userProgressShowsTheCounts() throws Exception {
        ActivityUserProgress progress = openFromHome();
        PieChart pie = progress.findViewById(R.id.pieChart);
        // The chart stays hidden until the counts arrive, so its visibility marks the load as
        // done.
        await(() -> pie.getVisibility() == View.VISIBLE);
        // Slices are compared as count/colour strings in chart order.
        assertEquals(java.util.List.of("1/" + YELLOW, "1/" + GREEN, "2/" + RED), slices(pie));
        assertEquals(View.GONE, progress.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void refusedUserProgressPutsTheDashboardInItsContainer() throws Exception {
        // A stale token makes the server refuse the progress request.
        SessionStore.modelLoginResponse.setAccess_token("stale");
        ActivityUserProgress progress = openFromHome();
        FragmentManager manager = progress.getSupportFragmentManager();
        await(() -> manager.findFragmentById(R.id.container) instanceof FragmentDashboardDesign2);
        // The dashboard fills this activity's own container as its first back stack entry.
        assertEquals("DASHBOARD_2", manager.getBackStackEntryAt(0).getName());
        assertTrue(ShadowToast.showedToast(progress.getString(R.string.loadFailed)));
    }

    @Test
    public void myProgressShowsTheCountsInHomeAndBackReturnsToTheDashboard() throws Exception {
        HomePageActivity home = Robolectric.setupActivity(HomePageActivity.class);
        shadowOf(home).clickMenuItem(R.id.menuMyProgress);
        FragmentManager manager = home.getSupportFragmentManager();
        await(() -> manager.findFragmentById(R.id.container) instanceof FragmentUserProgress);
        PieChart pie = manager.findFragmentById(R.id.container).getView().findViewById(R.id.pieChart);
        await(() -> pie.getVisibility() == View.VISIBLE);
        assertEquals(java.util.List.of("1/" + YELLOW, "1/" + GREEN, "2/" + RED), slices(pie));
        // The fragment fetched its counts with the status-count request.
        assertTrue(server.requests.contains("GET /api/v1/mycourses/GetUserProgressStatusCount"));

        // Back goes through the dispatcher, and the looper is idled so the fragment pop runs
        // before the check.
        home.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(manager.findFragmentById(R.id.container) instanceof FragmentDashboardDesign2);
    }

    @Test
    public void refusedMyProgressPutsTheFirstDesignBackInHome() throws Exception {
        // Overrides the design set in setup; the After method still restores the original.
        ConfigurationClass.DASHBOARD_DESIGN_NUMBER = 1;
        SessionStore.modelLoginResponse.setAccess_token("stale");
        HomePageActivity home = Robolectric.setupActivity(HomePageActivity.class);
        shadowOf(home).clickMenuItem(R.id.menuMyProgress);
        FragmentManager manager = home.getSupportFragmentManager();
        // Waits for the back stack to reach two entries, the point at which the refusal has put
        // the first-design home fragment back in the container.
        await(() -> manager.getBackStackEntryCount() == 2);
        assertTrue(manager.findFragmentById(R.id.container) instanceof FragmentHomePage);
        assertEquals("HOME", manager.getBackStackEntryAt(1).getName());
    }
}
