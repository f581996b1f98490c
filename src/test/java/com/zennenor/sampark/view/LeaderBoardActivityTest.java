/*
 * Drives the leaderboard screen against the test server while signed in as Asha. open signs in and
 * waits for the default board. filter opens the toolbar filter dialog and waits until both
 * spinners are filled. rows flattens each list row to "rank name points" so whole boards compare
 * as strings. The tests check the ranking and the my-rank panel, filtering by attribute, house and
 * rank count, a filter applied after an offline start, and the limits of the rank stepper.
 */
package com.zennenor.sampark.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.zennenor.sampark.R;
import com.zennenor.sampark.dialog.LeadershipFilterDialog;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class LeaderBoardActivityTest extends SocialScreens {

    private LeaderBoardActivity open() throws Exception {
        signIn("asha.rao", "Asha@2026");
        LeaderBoardActivity board = Robolectric.buildActivity(LeaderBoardActivity.class, new Intent()).setup().get();
        // Ten rows is the board at the dialog's default rank count of 10, the value that reset
        // restores in the last test.
        await(() -> count(board.findViewById(R.id.recycleLeaderBoardList)) == 10);
        return board;
    }

    /** The filter dialog, opened from the toolbar, its lists loaded. */
    private static LeadershipFilterDialog filter(LeaderBoardActivity board) throws Exception {
        board.findViewById(R.id.action_filter_leadership).performClick();
        LeadershipFilterDialog dialog = (LeadershipFilterDialog) ShadowDialog.getLatestDialog();
        Spinner attributes = dialog.findViewById(R.id.leaderattributesSpinner);
        Spinner houses = dialog.findViewById(R.id.leaderHousesSpinner);
        // The spinners are filled after the dialog shows, so a selection made before this wait
        // would find no items.
        await(() -> attributes.getAdapter() != null && houses.getAdapter() != null);
        return dialog;
    }

    private static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < count(list); i++) {
            View row = row(list, i);
            // Each row becomes a string such as "1 Vikram Iyer 1250", the form the assertions
            // compare.
            out.add(text(row, R.id.leaderRank) + " " + text(row, R.id.leaderUserName) + " " + text(row, R.id.leaderPoints));
        }
        return out;
    }

    @Test
    public void ranksMyRankAndTheFilterByAttributeHouseAndRankCount() throws Exception {
        LeaderBoardActivity board = open();
        RecyclerView list = board.findViewById(R.id.recycleLeaderBoardList);
        List<String> top = rows(list);
        assertEquals("1 Vikram Iyer 1250", top.get(0));
        // Asha and Anil tie at 480 and both take rank 8, and the next row is 10, so a tie uses up
        // the ranks it shares.
        assertEquals("8 Asha Rao 480", top.get(7));
        assertEquals("8 Anil Gupta 480", top.get(8));
        assertEquals("10 Kavya Reddy 350", top.get(9));
        await(() -> board.findViewById(R.id.myRankLayout).getVisibility() == View.VISIBLE);
        // The my-rank fields are looked up from the window's root view rather than from the list.
        View me = board.getWindow().getDecorView();
        assertEquals("8", text(me, R.id.rankVal));
        assertEquals("Asha Rao", text(me, R.id.myName));
        assertEquals("480", text(me, R.id.points));
        assertEquals("Silver club", text(me, R.id.club_name));
        // With 480 points, the note puts the next club at 500 (480 + 20).
        assertEquals("20 points more to reach the next club.", text(me, R.id.remainingPointsNote));

        LeadershipFilterDialog dialog = filter(board);
        Spinner attributes = dialog.findViewById(R.id.leaderattributesSpinner);
        Spinner houses = dialog.findViewById(R.id.leaderHousesSpinner);
        assertEquals(3, attributes.getAdapter().getCount());                 // placeholder, Location, Business
        assertEquals(4, houses.getAdapter().getCount());                     // placeholder and three houses
        assertEquals("Location", ((TextView) attributes.getAdapter().getView(1, null, attributes)).getText().toString());
        assertEquals("Red House", ((TextView) houses.getAdapter().getView(1, null, houses)).getText().toString());
        attributes.setSelection(1);
        houses.setSelection(1);                                              // Red House
        dialog.findViewById(R.id.btn_decrement_rank).performClick();         // 5 ranks
        dialog.findViewById(R.id.button_go).performClick();
        assertFalse(dialog.isShowing());
        // Asked for 5 ranks, the Location and Red House filter finds only four members. Ranks are
        // numbered within the filter, so Asha, 8th overall, is 3rd here.
        await(() -> count(list) == 4);
        assertEquals(List.of("1 Vikram Iyer 1250", "2 Ravi Kumar 530", "3 Asha Rao 480", "4 Kiran Shah 90"), rows(list));

        // Reopening the same dialog keeps the rank count at 5, so with both spinners back on their
        // placeholders the unfiltered top five are shown.
        dialog.show();
        attributes.setSelection(0);
        houses.setSelection(0);
        dialog.findViewById(R.id.button_go).performClick();
        await(() -> count(list) == 5);
        assertEquals("5 Rahul Verma 760", rows(list).get(4));
    }

    @Test
    public void aFilterAppliedAfterAnOfflineStartListsItsRanks() throws Exception {
        signIn("asha.rao", "Asha@2026");
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved before going offline so it can be put back once the screen
        // has started without a connection.
        NetworkInfo online = manager.getActiveNetworkInfo();
        ActivityOfflineTest.goOffline();
        LeaderBoardActivity board = Robolectric.buildActivity(LeaderBoardActivity.class, new Intent()).setup().get();
        ShadowDialog.getLatestDialog().cancel();                             // a touch outside the no-connection alert
        shadowOf(manager).setActiveNetworkInfo(online);

        // Go with the dialog's defaults must load the full ten-row board even though the screen
        // first started offline.
        filter(board).findViewById(R.id.button_go).performClick();
        await(() -> count(board.findViewById(R.id.recycleLeaderBoardList)) == 10);
    }

    @Test
    public void rankButtonsStayBetweenFiveAndHundredAndResetFreesThem() throws Exception {
        LeaderBoardActivity board = open();
        LeadershipFilterDialog dialog = filter(board);
        EditText rank = dialog.findViewById(R.id.edit_rank_value);
        Button up = dialog.findViewById(R.id.btn_increment_rank);
        Button down = dialog.findViewById(R.id.btn_decrement_rank);
        // From 10, each tap adds 5, so the 18th tap reaches 100 (10 + 18 × 5) and disables the
        // button; the remaining taps change nothing.
        for (int i = 0; i < 25; i++) up.performClick();
        assertEquals("100", rank.getText().toString());
        assertFalse(up.isEnabled());
        // Going down, 19 taps take 100 to 5 and the rest stop at that floor; leaving 100 enables
        // the up button again.
        for (int i = 0; i < 25; i++) down.performClick();
        assertEquals("5", rank.getText().toString());
        assertTrue(up.isEnabled());

        for (int i = 0; i < 25; i++) up.performClick();
        // Reset from 100 restores 10 and enables up, so the next tap gives 15.
        dialog.findViewById(R.id.button_reset).performClick();
        assertEquals("10", rank.getText().toString());
        assertTrue(up.isEnabled());
        up.performClick();
        assertEquals("15", rank.getText().toString());

        // A rank that is not a number is refused: Go leaves the dialog open.
        rank.setText("ten");
        dialog.findViewById(R.id.button_go).performClick();
        assertTrue(dialog.isShowing());
    }
}
