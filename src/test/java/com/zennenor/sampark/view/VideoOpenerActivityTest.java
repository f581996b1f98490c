/*
 * Covers VideoOpenerActivity as started from a course's module rows. Played online, pausing posts
 * the position and an in-progress status to the server's courseProgress for asha.rao, and the
 * screen finishes. The same module, opened from a download, is handed that position and offers to
 * resume through a dialog. On completion it posts "completed" with the last position. A second
 * test checks that a video reached through the section pager still carries its course id. record
 * and value read the stored progress the assertions compare against.
 */
package com.zennenor.sampark.view;

import static com.zennenor.sampark.view.CourseDetailsNewActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.zennenor.sampark.AppTest;
import com.zennenor.sampark.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

/** Course videos: played online, their position posted, completion at the end. */
public class VideoOpenerActivityTest extends AppTest {

    /**
     * Gives an empty object when the module has no record yet, so value can fall back instead of
     * failing.
     */
    private JsonObject record(String course, String module) {
        JsonObject modules = server.data.getAsJsonObject("courseProgress").getAsJsonObject("asha.rao").getAsJsonObject(course).getAsJsonObject("modules");
        return modules.has(module) ? modules.getAsJsonObject(module) : new JsonObject();
    }

    /**
     * An empty string for a missing module or key keeps the equals checks in the await conditions
     * false rather than throwing.
     */
    private String value(String course, String module, String key) {
        JsonObject record = record(course, module);
        return record.has(key) ? record.get(key).getAsString() : "";
    }

    @Test
    public void videoPostsItsPositionWhenLeftAndCompletesAtItsEnd() throws Exception {
        CourseDetailsNewActivity course = ActivityOfflineTest.modulesOf(104);
        // row is CourseDetailsNewActivityTest's helper; position 3 of course 104 is the module
        // whose progress is read below as 4004.
        row(course.findViewById(R.id.recyclerModuleList), 3).findViewById(R.id.btnOnlineLaunch).performClick();
        Intent video = nextStarted(course);
        assertStarts(VideoOpenerActivity.class, video);
        assertEquals(104, video.getIntExtra("courseID", 0));

        ActivityController<VideoOpenerActivity> first = Robolectric.buildActivity(VideoOpenerActivity.class, video).setup();
        // Online, the player is given the server's URL plus the asset path.
        assertEquals(server.url() + "assets/courses/nozzle_handling.mp4", shadowOf(first.get().mVideoView).getVideoPath());
        first.get().mVideoView.seekTo(2000);
        first.pause();
        // A seek to 2000 ms is expected to be stored as "2.2000/2.2000", and a seek to 3000 ms
        // later as "3.3000/3.3000".
        await(() -> value("104", "4004", "location").equals("2.2000/2.2000"));
        assertEquals("inprogress", value("104", "4004", "contentStatus"));
        assertTrue(first.get().isFinishing());

        // downloaded, it resumes where it was left
        CourseDetailsNewActivity again = CourseDetailsNewActivityTest.open(104).get();
        CourseDetailsNewActivityTest.select(again, 1);
        // The download helper returns the row of the downloaded module; its launch button plays
        // the local file.
        ActivityOfflineTest.download(again, 3, "104_4004.mp4").findViewById(R.id.btnLaunch).performClick();
        Intent local = nextStarted(again);
        // The local launch carries the location saved by the online pause.
        assertEquals("2.2000/2.2000", local.getStringExtra("videoSeekedLocation"));
        VideoOpenerActivity second = Robolectric.buildActivity(VideoOpenerActivity.class, local).setup().get();
        // Accepting the resume dialog puts the player back at 2000 ms.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        assertEquals(2000, second.mVideoView.getCurrentPosition());
        ShadowVideoView view = shadowOf(second.mVideoView);
        second.mVideoView.seekTo(3000);
        // The shadow VideoView never plays to its end, so the completion listener is called by
        // hand.
        view.getOnCompletionListener().onCompletion(null);
        await(() -> value("104", "4004", "contentStatus").equals("completed"));
        assertEquals("3.3000/3.3000", value("104", "4004", "location"));
        assertTrue(second.isFinishing());
    }

    @Test
    public void videoOfASectionCarriesItsCourse() throws Exception {
        CourseDetailsNewActivity course = ActivityOfflineTest.modulesOf(105);
        RecyclerView list = course.findViewById(R.id.sectionPager).findViewById(R.id.recyclerModuleList);
        row(list, 0).findViewById(R.id.btnOnlineLaunch).performClick();
        Intent video = nextStarted(course);
        assertStarts(VideoOpenerActivity.class, video);
        assertEquals(105, video.getIntExtra("courseID", 0));

        VideoOpenerActivity player = Robolectric.buildActivity(VideoOpenerActivity.class, video).setup().get();
        // Seeks to 6000 ms before the completion is called by hand.
        player.mVideoView.seekTo(6000);
        shadowOf(player.mVideoView).getOnCompletionListener().onCompletion(null);
        await(() -> value("105", "5001", "contentStatus").equals("completed"));
    }
}
