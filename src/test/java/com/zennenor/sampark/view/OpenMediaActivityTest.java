/*
 * Opens the audio and image modules of course 104 from its module list, online and from a
 * downloaded copy, and checks both the intent the list starts and the player screen built from
 * that intent. ActivityOfflineTest.modulesOf supplies the course screen and nextStarted catches
 * the intent it launches. OpenMediaActivity is then built from that same intent. Private helpers
 * read the server's recorded progress and reach the activity's private audio player by reflection.
 */
package com.zennenor.sampark.view;

import static com.zennenor.sampark.view.CourseDetailsNewActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.zennenor.sampark.AppTest;
import com.zennenor.sampark.R;
import com.zennenor.sampark.service.CountdownTimerService;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Audio and image modules, online and downloaded, opened by their type. */
public class OpenMediaActivityTest extends AppTest {

    /**
     * Reads the contentStatus the server recorded for asha.rao in course 104 for the given module
     * id. It returns an empty string when the module or its key is absent, so await can poll it
     * before the record exists.
     */
    private String contentStatus(String module) {
        var modules = server.data.getAsJsonObject("courseProgress").getAsJsonObject("asha.rao").getAsJsonObject("104").getAsJsonObject("modules");
        return modules.has(module) && modules.getAsJsonObject(module).has("contentStatus") ? modules.getAsJsonObject(module).get("contentStatus").getAsString() : "";
    }

    /**
     * Reaches the activity's private audioPlayer field through Robolectric's ReflectionHelpers,
     * since the test has no public handle on the player.
     */
    private static android.media.MediaPlayer player(OpenMediaActivity media) {
        return org.robolectric.util.ReflectionHelpers.getField(media, "audioPlayer");
    }

    private static boolean playing(OpenMediaActivity media) {
        return player(media).isPlaying();
    }

    @Test
    public void audioPlaysOnlineAndIsRecordedCompleted() throws Exception {
        CourseDetailsNewActivity course = ActivityOfflineTest.modulesOf(104);
        // Row 2 is the audio module. Its online button passes the file's server URL as OnLinePath.
        row(course.findViewById(R.id.recyclerModuleList), 2).findViewById(R.id.btnOnlineLaunch).performClick();
        Intent audio = nextStarted(course);
        assertStarts(OpenMediaActivity.class, audio);
        assertEquals("audio", audio.getStringExtra("Type"));
        String url = audio.getStringExtra("OnLinePath");
        assertEquals(server.url() + "assets/courses/pump_sounds.wav", url);
        // Launching online marks module 4003 completed on the server, and the test waits for that
        // before it builds the player.
        await(() -> contentStatus("4003").equals("completed"));

        // ShadowMediaPlayer needs media info registered for a data source before the player can
        // prepare it. Here the clip gets a duration of 2000 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(2000, 0));
        ActivityController<OpenMediaActivity> controller = Robolectric.buildActivity(OpenMediaActivity.class, audio).setup();
        OpenMediaActivity media = controller.get();
        assertEquals(View.VISIBLE, media.mAudioLayout.getVisibility());
        assertEquals(View.GONE, media.mVideoView.getVisibility());
        assertTrue(playing(media));
        shadowOf(player(media)).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE); // as a device's player
        // A full background-and-back cycle. With EMULATE set, calls made in a wrong player state
        // act as on a device instead of being ignored, and afterwards playback is expected to stay
        // stopped until Play/Pause is tapped.
        controller.pause().stop().restart().start().resume();
        assertEquals(1, shadowOf(media.getApplication()).getReceiversForIntent(new Intent(CountdownTimerService.COUNTDOWN_BR)).size()); // registered once, not once per resume
        assertFalse(playing(media));
        // Play/Pause toggles: the first tap starts playback and the second pauses it.
        media.mPlayPause.performClick();
        assertTrue(playing(media));
        media.mPlayPause.performClick();
        assertFalse(playing(media));
    }

    @Test
    public void imageDocumentOpensOnlineAndFromItsDownload() throws Exception {
        CourseDetailsNewActivity course = ActivityOfflineTest.modulesOf(104);
        RecyclerView list = course.findViewById(R.id.recyclerModuleList);
        // Row 4 is an image document. Opened online, it shows the image view.
        row(list, 4).findViewById(R.id.btnOnlineLaunch).performClick();
        Intent online = nextStarted(course);
        assertStarts(OpenMediaActivity.class, online);
        assertEquals("image", online.getStringExtra("Type"));
        assertEquals(server.url() + "assets/courses/forecourt_layout.png", online.getStringExtra("OnLinePath"));
        OpenMediaActivity media = Robolectric.buildActivity(OpenMediaActivity.class, online).setup().get();
        assertEquals(View.VISIBLE, media.mImageType.getVisibility());

        // ActivityOfflineTest.download fetches module 4 into the named file and returns the row
        // view. That row's local launch button passes only the file name, and the activity loads a
        // drawable from it.
        ActivityOfflineTest.download(course, 4, "104_4005.png").findViewById(R.id.btnLaunch).performClick();
        Intent local = nextStarted(course);
        assertStarts(OpenMediaActivity.class, local);
        assertEquals("image", local.getStringExtra("Type"));
        assertEquals("104_4005.png", local.getStringExtra("FileName"));
        OpenMediaActivity downloaded = Robolectric.buildActivity(OpenMediaActivity.class, local).setup().get();
        assertNotNull(downloaded.mImageType.getDrawable());
    }

    @Test
    public void documentOfAnUnknownTypeOnlineSaysSoAndOpensNothing() throws Exception {
        // a document whose file type is not known shows a message instead of a player
        for (var c : server.data.getAsJsonArray("courseDetails"))
            if (c.getAsJsonObject().get("courseId").getAsInt() == 104)
                c.getAsJsonObject().getAsJsonArray("modulesList").get(4).getAsJsonObject().addProperty("path", "assets/courses/forecourt_layout.xyz");
        // The path edit is made in the server's course data before the module list loads, so the
        // list receives the changed extension.
        CourseDetailsNewActivity course = ActivityOfflineTest.modulesOf(104);
        row(course.findViewById(R.id.recyclerModuleList), 4).findViewById(R.id.btnOnlineLaunch).performClick();
        assertEquals(course.getString(R.string.not_valid), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(course).getNextStartedActivity());
    }
}
