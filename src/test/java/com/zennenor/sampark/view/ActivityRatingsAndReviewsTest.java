/*
 * Covers a course's ratings and reviews screen under Robolectric, opened with the same extras the
 * course details screen sends. open builds the screen for course 101 and waits for the existing
 * review to load. The tests then post a rating and review, have empty input refused, and find no
 * form when the course is not started. Outcomes are checked on the screen's views and on the test
 * server's request log and stored ratings.
 */
package com.zennenor.sampark.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.zennenor.sampark.AppTest;
import com.zennenor.sampark.R;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A course's ratings and reviews, opened from the course's details as they open it. */
public class ActivityRatingsAndReviewsTest extends AppTest {
    /**
     * Application context used to build intents and read string resources.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signInAsLearner() throws Exception {
        signIn("asha.rao", "Asha@2026");
    }

    private ActivityRatingsAndReviews open(String courseStatus) throws InterruptedException {
        Intent intent = new Intent(context, ActivityRatingsAndReviews.class)
                .putExtra("courseId", 101).putExtra("courseStatus", courseStatus).putExtra("courseTitle", "Safety Basics");
        ActivityRatingsAndReviews activity = Robolectric.buildActivity(ActivityRatingsAndReviews.class, intent).setup().get();
        // The screen is usable once at least one review row has been loaded.
        await(() -> activity.mRecyclerReviews.getAdapter().getItemCount() > 0);
        CourseDetailsNewActivityTest.settle();
        return activity;
    }

    private boolean posted() {
        // True once the rating POST appears in the server's request log.
        return server.requests.contains("POST /api/v1/courserating");
    }

    @Test
    public void learnerRatesAndReviewsTheCourseAndTheReviewShowsInTheList() throws Exception {
        ActivityRatingsAndReviews activity = open("inprogress");
        assertEquals("Safety Basics", activity.mCourseTitle.getText().toString());
        // The course starts with one review, which gives the 4.0 average.
        assertEquals(4.0f, activity.mRatingAverage.getRating(), 0.01);
        View ravi = CourseDetailsNewActivityTest.row(activity.mRecyclerReviews, 0);
        assertEquals("Ravi Kumar", CourseDetailsNewActivityTest.text(ravi, R.id.textReviewer));
        assertEquals("Clear and practical.", CourseDetailsNewActivityTest.text(ravi, R.id.textReviewText));
        // The write-review form appears asynchronously for a course in progress.
        await(() -> activity.mLayoutWriteReview.getVisibility() == View.VISIBLE);

        activity.mRatingInput.setRating(2);
        activity.mEditReview.setText("Good pace, clear videos.");
        activity.mButtonSubmit.performClick();
        await(() -> activity.mRecyclerReviews.getAdapter().getItemCount() == 2);
        CourseDetailsNewActivityTest.settle();

        // The new review is listed first, above the existing one.
        View mine = CourseDetailsNewActivityTest.row(activity.mRecyclerReviews, 0);
        assertEquals("Asha Rao", CourseDetailsNewActivityTest.text(mine, R.id.textReviewer));
        assertEquals("Good pace, clear videos.", CourseDetailsNewActivityTest.text(mine, R.id.textReviewText));
        assertEquals(2f, ((RatingBar) mine.findViewById(R.id.ratingReview)).getRating(), 0.01);
        // The average is recomputed from both reviews: (4 + 2) / 2 = 3.0.
        assertEquals(3.0f, activity.mRatingAverage.getRating(), 0.01);
        assertEquals(View.GONE, activity.mLayoutWriteReview.getVisibility());
        // The server keeps ratings per course, keyed by the course id as a string.
        assertEquals(2, server.data.getAsJsonObject("courseRatings").getAsJsonArray("101").size());

        ActivityRatingsAndReviews again = open("inprogress");
        // Reopening the screen hides the form because this user has already reviewed the course.
        assertEquals(View.GONE, again.mLayoutWriteReview.getVisibility());
    }

    @Test
    public void emptyReviewOrNoStarsIsRefusedAndNothingIsSent() throws Exception {
        ActivityRatingsAndReviews activity = open("inprogress");
        await(() -> activity.mLayoutWriteReview.getVisibility() == View.VISIBLE);
        // A review with no stars is refused with rating_empty.
        activity.mEditReview.setText("Useful");
        activity.mButtonSubmit.performClick();
        assertEquals(context.getString(R.string.rating_empty), ShadowToast.getTextOfLatestToast());

        activity.mRatingInput.setRating(4);
        // Text of spaces alone counts as empty and is refused with review_empty.
        activity.mEditReview.setText("   ");
        activity.mButtonSubmit.performClick();
        assertEquals(context.getString(R.string.review_empty), ShadowToast.getTextOfLatestToast());
        CourseDetailsNewActivityTest.settle();
        assertFalse(posted());
        // Neither refusal sends anything or adds a row.
        assertEquals(1, activity.mRecyclerReviews.getAdapter().getItemCount());
    }

    @Test
    public void courseNotStartedOffersNoReviewForm() throws Exception {
        ActivityRatingsAndReviews activity = open("");
        CourseDetailsNewActivityTest.settle();
        assertEquals(View.GONE, activity.mLayoutWriteReview.getVisibility());
        // With an empty course status, the screen never asks whether a rating exists and shows no
        // form.
        assertTrue(server.requests.stream().noneMatch(r -> r.contains("ExistsCourseRating")));
        // The rating count shows the single existing review.
        assertEquals("1", ((TextView) activity.mRatingCount).getText().toString());
    }
}
