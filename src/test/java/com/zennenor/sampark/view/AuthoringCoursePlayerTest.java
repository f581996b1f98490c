/*
 * Opens module players from the module list and checks what they show. A micro-learning module of
 * course 104 is paged with previous and next buttons, and a YouTube module of course 101 loads its
 * video in a WebView. The last test builds the player with no sign-in, since this class has no
 * setup step, and expects the session-expired dialog.
 */
package com.zennenor.sampark.view;

import static com.zennenor.sampark.view.CourseDetailsNewActivityTest.row;
import static com.zennenor.sampark.view.CourseDetailsNewActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.zennenor.sampark.AppTest;
import com.zennenor.sampark.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Micro-learning modules page by page, and YouTube modules, opened from the module list. */
public class AuthoringCoursePlayerTest extends AppTest {

    @Test
    public void microLearningOpensItsPagesOneByOne() throws Exception {
        CourseDetailsNewActivity course = ActivityOfflineTest.modulesOf(104);
        // Row 5 of course 104's module list holds the micro-learning module, launched by its
        // button.
        row(course.findViewById(R.id.recyclerModuleList), 5).findViewById(R.id.btnLaunch).performClick();
        Intent intent = nextStarted(course);
        assertStarts(AuthoringCoursePlayer.class, intent);
        // The player is told its authoring id and its number of pages, 3.
        assertEquals(71, intent.getIntExtra("authoringId", 0));
        assertEquals(3, intent.getIntExtra("pageCount", 0));

        AuthoringCoursePlayer player = Robolectric.buildActivity(AuthoringCoursePlayer.class, intent).setup().get();
        // The root view of the title lets text() look up each field of the page.
        View page = player.findViewById(R.id.textPageTitle).getRootView();
        await(() -> text(page, R.id.textPageTitle).equals("No smoking"));
        assertEquals("Page 1 of 3", text(page, R.id.textPageNo));
        assertTrue(text(page, R.id.textPageContent).startsWith("A red circle"));
        // On page 1 of 3 Previous is disabled, and on page 3 of 3 Next is.
        assertFalse(player.mButtonPrevious.isEnabled());
        player.mButtonNext.performClick();
        await(() -> text(page, R.id.textPageTitle).equals("Switch off engine"));
        player.mButtonNext.performClick();
        await(() -> text(page, R.id.textPageTitle).equals("Fire extinguisher"));
        assertEquals("Page 3 of 3", text(page, R.id.textPageNo));
        assertFalse(player.mButtonNext.isEnabled());
        // The page request path carries the authoring id 71 from the intent.
        assertTrue(server.requests.contains("GET /api/v1/AuthoringMaster/GetDetailsByAuthoringId/71/3/3"));
    }

    @Test
    public void youTubeModuleOpensItsVideo() throws Exception {
        CourseDetailsNewActivity course = ActivityOfflineTest.modulesOf(101);
        row(course.findViewById(R.id.recyclerModuleList), 3).findViewById(R.id.btnLaunch).performClick();
        Intent intent = nextStarted(course);
        assertStarts(ActivityYouTubePlayer.class, intent);
        // The video id travels as youTubeVideoId, and the player puts it into the embed URL with
        // autoplay on.
        assertEquals("lift01", intent.getStringExtra("youTubeVideoId"));
        ActivityYouTubePlayer player = Robolectric.buildActivity(ActivityYouTubePlayer.class, intent).setup().get();
        assertEquals("https://www.youtube.com/embed/lift01?autoplay=1", shadowOf(player.mWebView).getLastLoadedUrl());
    }

    @Test
    public void withoutASessionThePlayerSaysItHasExpired() throws Exception {
        // No signIn is called anywhere in this class, so the player runs without a session.
        Intent intent = new Intent().putExtra("authoringId", 71).putExtra("pageCount", 3);
        AuthoringCoursePlayer player = Robolectric.buildActivity(AuthoringCoursePlayer.class, intent).setup().get();
        await(ShadowDialog::getLatestDialog);
        assertEquals(player.getString(R.string.session_expired), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertMsg)).getText().toString());
    }
}
