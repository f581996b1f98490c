/*
 * Robolectric tests for a course's discussion screen, opened with course 101 and signed in as a
 * learner. The open helper waits for the server's existing posts to reach the list, and post reads
 * a row's text through the course details test helpers. One test posts a message and checks both
 * the list and what the fake server stored; the other checks that a blank message is refused on
 * the device.
 */
package com.zennenor.sampark.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import com.google.gson.JsonObject;
import com.zennenor.sampark.AppTest;
import com.zennenor.sampark.R;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A course's discussion, opened from the course's details as they open it. */
public class DiscussionActivityTest extends AppTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signInAsLearner() throws Exception {
        signIn("asha.rao", "Asha@2026");
    }

    private DiscussionActivity open() throws InterruptedException {
        // The screen takes the course under the "CourseID" extra.
        Intent intent = new Intent(context, DiscussionActivity.class).putExtra("CourseID", 101);
        DiscussionActivity activity = Robolectric.buildActivity(DiscussionActivity.class, intent).setup().get();
        // Posts load asynchronously, so the screen is used only once at least one row is in the
        // list.
        await(() -> activity.mRecyclerDiscussion.getAdapter().getItemCount() > 0);
        CourseDetailsNewActivityTest.settle();
        return activity;
    }

    private String post(DiscussionActivity activity, int position) {
        // Scrolls the row into view first, since rows off screen have no view to read.
        return CourseDetailsNewActivityTest.text(CourseDetailsNewActivityTest.row(activity.mRecyclerDiscussion, position), R.id.textDiscussion);
    }

    @Test
    public void postedMessageShowsInTheCourseDiscussion() throws Exception {
        DiscussionActivity activity = open();
        assertEquals("Where is the fire exit map kept?", post(activity, 0));

        activity.mEditDiscussion.setText("Next to the first aid box, by the cash counter.");
        activity.mButtonPost.performClick();
        // The new post is expected to appear as a second row once the server has answered.
        await(() -> activity.mRecyclerDiscussion.getAdapter().getItemCount() == 2);
        CourseDetailsNewActivityTest.settle();

        assertEquals("Next to the first aid box, by the cash counter.", post(activity, 1));
        // A sent message clears the input field.
        assertEquals("", activity.mEditDiscussion.getText().toString());
        // The server keeps each course's posts in order under courseDiscussions, so the new post
        // is at index 1 after the seeded one.
        JsonObject recorded = server.data.getAsJsonObject("courseDiscussions").getAsJsonArray("101").get(1).getAsJsonObject();
        assertEquals("asha.rao", recorded.get("userId").getAsString());
        assertEquals("Next to the first aid box, by the cash counter.", recorded.get("SubjectText").getAsString());
    }

    @Test
    public void emptyMessageIsNotSent() throws Exception {
        DiscussionActivity activity = open();
        // Only spaces count as empty: the screen shows discussion_empty and no POST reaches the
        // server.
        activity.mEditDiscussion.setText("  ");
        activity.mButtonPost.performClick();
        CourseDetailsNewActivityTest.settle();
        assertEquals(context.getString(R.string.discussion_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests.contains("POST /api/v1/DiscussionForum"));
    }
}
