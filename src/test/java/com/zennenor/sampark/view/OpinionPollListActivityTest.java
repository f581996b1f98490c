/*
 * Checks the opinion-poll list as a signed-in user. A poll already voted in shows only its totals,
 * while an open poll needs an option chosen before Vote is enabled; after voting, its row switches
 * to totals and the vote is stored on the server. The same list is then shown by FragmentPollList
 * inside the home screen's container, where both polls show totals and no further vote is added.
 */
package com.zennenor.sampark.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.zennenor.sampark.R;
import com.zennenor.sampark.view.fragment.FragmentPollList;
import org.junit.Test;
import org.robolectric.Robolectric;

public class OpinionPollListActivityTest extends SocialScreens {

    /**
     * True when the row at the given position shows its totals block, which the test treats as the
     * already-voted state.
     */
    private static boolean showsTotals(RecyclerView polls, int position) {
        return row(polls, position).findViewById(R.id.pollTotals).getVisibility() == View.VISIBLE;
    }

    @Test
    public void voteOnceFromTheSocialHubThenTheDashboardCardShowsOnlyTheTotals() throws Exception {
        signIn("asha.rao", "Asha@2026");
        OpinionPollListActivity social = Robolectric.buildActivity(OpinionPollListActivity.class, new Intent()).setup().get();
        RecyclerView polls = social.findViewById(R.id.recyclerPollList);
        // Waiting on the second row's totals as well as the row count makes sure vote data has
        // been bound, not just the rows created.
        await(() -> count(polls) == 2 && showsTotals(polls, 1));
        // already voted in the second poll: its totals, no vote
        assertEquals("Monday: 0 (0%)\nWednesday: 1 (50%)\nFriday: 1 (50%)", text(row(polls, 1), R.id.pollTotals));
        assertEquals(View.GONE, row(polls, 1).findViewById(R.id.buttonVote).getVisibility());

        View first = row(polls, 0);
        RadioGroup options = first.findViewById(R.id.pollOptions);
        assertEquals(3, options.getChildCount());
        assertFalse(first.findViewById(R.id.buttonVote).isEnabled());
        // The radio button with view id 1 is the option stored as optionNumber 1 in the vote
        // record checked below.
        options.findViewById(1).performClick();                             // "Yes"
        assertTrue(first.findViewById(R.id.buttonVote).isEnabled());
        first.findViewById(R.id.buttonVote).performClick();
        await(() -> showsTotals(polls, 0));
        // Totals after the vote: 3 Yes out of 4 votes is 75%, and 1 No out of 4 is 25%.
        assertEquals("Yes: 3 (75%)\nNo: 1 (25%)\nNot sure: 0 (0%)", text(row(polls, 0), R.id.pollTotals));
        assertEquals(View.GONE, row(polls, 0).findViewById(R.id.buttonVote).getVisibility());
        // The new vote lands as the sixth entry, index 5, of the server's pollVotes array.
        assertEquals("{\"pollId\":1,\"userId\":\"asha.rao\",\"optionNumber\":1}",
                server.data.getAsJsonArray("pollVotes").get(5).toString());

        // the dashboard card puts the same list in the home screen's container
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, new Intent()).setup().get();
        home.getSupportFragmentManager().beginTransaction().replace(R.id.container, new FragmentPollList())
                .addToBackStack("OPINION_POLL_LIST").commit();
        await(() -> home.findViewById(R.id.recyclerPollList) != null);
        RecyclerView again = home.findViewById(R.id.recyclerPollList);
        await(() -> count(again) == 2 && showsTotals(again, 0) && showsTotals(again, 1));
        assertEquals(View.GONE, row(again, 0).findViewById(R.id.buttonVote).getVisibility());
        // Still six votes, so showing the list on the dashboard added none.
        assertEquals(6, server.data.getAsJsonArray("pollVotes").size());
    }
}
