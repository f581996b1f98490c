/*
 * Checks the second dashboard layout inside HomePageActivity. The @Before signs in and sets
 * DASHBOARD_DESIGN_NUMBER to 2 before any activity is built, so home places
 * FragmentDashboardDesign2 in its container. The tests edit the server's data to steer the
 * progress pie and the leaderboard strip, and break the access token to reach the failure path.
 * They also click each card to check which screen or fragment it opens. slices and the colour
 * constants turn the pie into strings that can be compared.
 */
package com.zennenor.sampark.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.google.gson.JsonElement;
import com.zennenor.sampark.AppTest;
import com.zennenor.sampark.R;
import com.zennenor.sampark.utils.ConfigurationClass;
import com.zennenor.sampark.view.ActivityCategorization;
import com.zennenor.sampark.view.ActivitySocial;
import com.zennenor.sampark.view.AllCoursesActivity;
import com.zennenor.sampark.view.HomePageActivity;
import com.zennenor.sampark.view.LeaderBoardActivity;
import com.zennenor.sampark.view.MyTeamActivity;
import com.zennenor.sampark.view.SurveyActivity;
import com.zennenor.sampark.view.TODOListActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The second dashboard design, as home shows it after sign-in. */
public class FragmentDashboardDesign2Test extends AppTest {

    @Before
    public void signInToTheSecondDesign() throws Exception {
        signIn("asha.rao", "Asha@2026");
        // A static field: it must be set before setupActivity, and it is set again for each test.
        ConfigurationClass.DASHBOARD_DESIGN_NUMBER = 2;
    }

    /** The slices of a pie, "value/colour" each. */
    public static List<String> slices(PieChart chart) {
        // Each slice becomes its value cut to an int, a slash, and its colour in hex; a value of
        // 2.0 in GREEN gives "2/ff139e5b".
        List<String> out = new ArrayList<>();
        PieDataSet set = chart.getData().getDataSet();
        // getColor(i) gives the dataset's colour for entry i, so values and colours pair by index.
        for (int i = 0; i < set.getEntryCount(); i++) out.add((int) set.getEntryForIndex(i).getValue() + "/" + Integer.toHexString(set.getColor(i)));
        return out;
    }

    /**
     * toHexString of an opaque colour starts with the ff alpha byte: Color.rgb(19, 158, 91) gives
     * "ff139e5b", the same form slices produces.
     */
    public static final String YELLOW = Integer.toHexString(Color.rgb(255, 206, 69));
    public static final String GREEN = Integer.toHexString(Color.rgb(19, 158, 91));
    public static final String RED = Integer.toHexString(Color.rgb(221, 79, 67));

    @Test
    public void homeShowsTheProgressCountedFromTheRecordsAndTheTopTen() throws Exception {
        // a course finished since the data was seeded: the counts follow the records
        for (JsonElement record : server.data.getAsJsonObject("learningRecords").getAsJsonArray("asha.rao")) {
            // Course 503 is marked completed in the server's records before home opens; with it
            // the pie should read 1 yellow, 2 green and 1 red.
            if (record.getAsJsonObject().get("courseId").getAsInt() == 503) record.getAsJsonObject().addProperty("status", "Completed");
        }
        HomePageActivity home = Robolectric.setupActivity(HomePageActivity.class);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragmentDashboardDesign2);

        PieChart pie = home.findViewById(R.id.userProgressPieChart);
        await(() -> pie.getData() != null);
        assertEquals(List.of("1/" + YELLOW, "2/" + GREEN, "1/" + RED), slices(pie));
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout1).getVisibility());
        // Opening home also posts RefreshCourseProgressStatus.
        assertTrue(server.requests.contains("POST /api/v1/MyCourses/RefreshCourseProgressStatus"));

        RecyclerView strip = home.findViewById(R.id.recyclerLeaderBoard);
        await(() -> strip.getAdapter() != null);
        assertEquals(10, strip.getAdapter().getItemCount());
        // An exact 2000 by 400 layout binds a view holder for position 0.
        strip.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 2000, 400);
        View first = strip.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("1", ((TextView) first.findViewById(R.id.leaderRank)).getText().toString());
        assertEquals("Vikram Iyer", ((TextView) first.findViewById(R.id.leaderUserName)).getText().toString());
        assertEquals("1250", ((TextView) first.findViewById(R.id.leaderPoints)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.noUser).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.progressLeaderBoard).getVisibility());
    }

    @Test
    public void noCoursesHidesTheProgressAndNoRanksShowsNoUser() throws Exception {
        // Drops the user's learning records and replaces the leaderboard with an empty array.
        server.data.getAsJsonObject("learningRecords").remove("asha.rao");
        server.data.add("leaderboard", new com.google.gson.JsonArray());
        HomePageActivity home = Robolectric.setupActivity(HomePageActivity.class);

        await(() -> home.findViewById(R.id.noUser).getVisibility() == View.VISIBLE);
        // The pie still gets data even though its layout, layout1, stays hidden.
        await(() -> ((PieChart) home.findViewById(R.id.userProgressPieChart)).getData() != null);
        assertEquals(View.GONE, home.findViewById(R.id.layout1).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.recyclerLeaderBoard).getVisibility());
    }

    @Test
    public void refusedRequestsHideTheProgressAndSayLoadFailed() throws Exception {
        // A token the server refuses: home shows noUser, hides layout1 and toasts loadFailed.
        com.zennenor.sampark.utils.SessionStore.modelLoginResponse.setAccess_token("stale");
        HomePageActivity home = Robolectric.setupActivity(HomePageActivity.class);

        await(() -> home.findViewById(R.id.noUser).getVisibility() == View.VISIBLE);
        await(() -> home.findViewById(R.id.layout1).getVisibility() == View.GONE);
        assertTrue(ShadowToast.showedToast(home.getString(R.string.loadFailed)));
    }

    @Test
    public void cardsOpenTheirScreensAndThePollCardTheHomeContainer() throws Exception {
        HomePageActivity home = Robolectric.setupActivity(HomePageActivity.class);
        // cards and screens pair by index.
        int[] cards = {R.id.cardMyTeam, R.id.cardCategorization, R.id.cardSurvey, R.id.cardSocial,
                R.id.cardLeaderBoard, R.id.cardToDoList};
        Class<?>[] screens = {MyTeamActivity.class, ActivityCategorization.class, SurveyActivity.class,
                ActivitySocial.class, LeaderBoardActivity.class, TODOListActivity.class};
        for (int i = 0; i < cards.length; i++) {
            home.findViewById(cards[i]).performClick();
            // getNextStartedActivity takes each intent off the queue, so every click is checked on
            // its own.
            assertStarts(screens[i], shadowOf(home).getNextStartedActivity());
        }
        home.findViewById(R.id.cardMyCourses).performClick();
        Intent myCourses = shadowOf(home).getNextStartedActivity();
        assertStarts(AllCoursesActivity.class, myCourses);
        assertEquals("My courses", myCourses.getStringExtra("PageTitle"));
        home.findViewById(R.id.cardCatelogue).performClick();
        Intent catalogue = shadowOf(home).getNextStartedActivity();
        assertStarts(AllCoursesActivity.class, catalogue);
        assertEquals("catalogue", catalogue.getStringExtra("PageTitle"));
        // The status extra is the four-letter string "null", not a missing extra.
        assertEquals("null", catalogue.getStringExtra("status"));

        home.findViewById(R.id.cardOpinionPoll).performClick();
        // The poll card swaps the container's fragment; idling the main looper lets that change
        // take effect.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        FragmentManager manager = home.getSupportFragmentManager();
        assertTrue(manager.findFragmentById(R.id.container) instanceof FragmentPollList);
        // The poll list goes onto the back stack as OPINION_POLL_LIST, so popping it brings the
        // dashboard back.
        assertEquals("OPINION_POLL_LIST", manager.getBackStackEntryAt(0).getName());
        RecyclerView polls = home.findViewById(R.id.recyclerPollList);
        await(() -> polls.getAdapter().getItemCount() > 0);

        manager.popBackStackImmediate();
        assertTrue(manager.findFragmentById(R.id.container) instanceof FragmentDashboardDesign2);
    }
}
