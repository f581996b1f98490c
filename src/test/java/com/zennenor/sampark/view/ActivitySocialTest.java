/*
 * Opens the social hub from the dashboard's social card, then taps both the tile and the card of
 * each of the nine entries and checks that both start the same screen.
 */
package com.zennenor.sampark.view;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.zennenor.sampark.AppTest;
import com.zennenor.sampark.R;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The social hub, opened from the dashboard's social card: each tile and its card open one screen. */
public class ActivitySocialTest extends AppTest {

    @Test
    public void tilesOpenTheirScreens() throws Exception {
        signIn("asha.rao", "Asha@2026");
        HomePageActivity home = Robolectric.setupActivity(HomePageActivity.class);
        home.findViewById(R.id.cardSocial).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertStarts(ActivitySocial.class, opened);
        ActivitySocial social = Robolectric.buildActivity(ActivitySocial.class, opened).setup().get();

        // Each row pairs an entry's two clickable views, and row i must start screens[i], so the
        // two arrays have to keep the same order and length.
        int[][] tiles = {{R.id.newsUpdate, R.id.cardNewsUpdate}, {R.id.mediaLibrary, R.id.cardMediaLibrary},
                {R.id.interestingArticle, R.id.cardInterestingArticle}, {R.id.quizCorner, R.id.cardQuizCorner},
                {R.id.surveySection, R.id.cardSurveySection}, {R.id.opinionPoll, R.id.cardOpinionPoll},
                {R.id.publication, R.id.cardPublication}, {R.id.centralLibrary, R.id.cardCentralLibrary},
                {R.id.policyDocument, R.id.cardPolicyDocuments}};
        Class<?>[] screens = {NewsUpdateActivity.class, MediaLibraryImageActivity.class, InterestingArticleActivity.class,
                ActivityQuizCorner.class, SurveyActivity.class, OpinionPollListActivity.class, PublicationActivity.class,
                CentralLibraryActivity.class, PolicyDocumentsActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            // getNextStartedActivity takes the started intent off the queue, so each of the two
            // clicks is checked against its own start.
            for (int view : tiles[i]) {
                social.findViewById(view).performClick();
                assertStarts(screens[i], shadowOf(social).getNextStartedActivity());
            }
        }
    }
}
