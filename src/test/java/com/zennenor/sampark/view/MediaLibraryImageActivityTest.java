/*
 * Walks the media library as Asha: the album list, an album's pager of image, video and audio
 * items, the player screen each media item opens, and back to the albums. page finds the pager
 * child that shows a given control. It searches because the pager holds only some pages as
 * children, and their order need not match item positions.
 */
package com.zennenor.sampark.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.viewpager.widget.ViewPager;
import com.zennenor.sampark.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

public class MediaLibraryImageActivityTest extends LibraryTest {
    /** The pager's page whose view with this id is shown. */
    private static View page(ViewPager pager, int id) {
        // Every page layout holds the image and both play buttons, and only the one for the item's
        // type is visible, so visibility picks the page.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.findViewById(id).getVisibility() == View.VISIBLE) return page;
        }
        return null;
    }

    @Test
    public void albumsImagesPageThroughAndMediaPlays() throws Exception {
        MediaLibraryImageActivity activity = Robolectric.buildActivity(MediaLibraryImageActivity.class).setup().get();
        ListView albums = activity.findViewById(R.id.listMediaAlbums);
        await(() -> albums.getAdapter());
        // the board meeting album is shown to another user only
        assertEquals(2, albums.getCount());
        assertEquals("Refinery open day", albums.getItemAtPosition(0));

        albums.performItemClick(null, 0, 0);
        ViewPager pager = activity.findViewById(R.id.pagerMediaLibrary);
        await(() -> pager.getAdapter());
        // The open-day album has four items; items 2 and 3 are the video and the audio used below.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("Refinery open day", activity.getSupportActionBar().getTitle());

        laidOut(pager);
        View image = pager.getChildAt(0).findViewById(R.id.image);
        // The image first shows the placeholder, so the wait continues until a drawable not
        // created from it appears, the one loaded from the server.
        Drawable loaded = await(() -> {
            Drawable d = ((ImageView) image).getDrawable();
            return d != null && shadowOf(d).getCreatedFromResId() != R.mipmap.placeholder ? d : null;
        });
        assertNotEquals(null, loaded);
        assertTrue(server.requests.contains("GET /files/library/media/open-day-gate.png"));

        pager.setCurrentItem(2);
        laidOut(pager);
        page(pager, R.id.img_play_video).findViewById(R.id.img_play_video).performClick();
        Intent video = nextStarted(activity);
        assertStarts(OpenMediaActivity.class, video);
        assertEquals("video", video.getStringExtra("Type"));
        // OnLinePath is the server URL followed by the file's path on that server.
        assertEquals(server.url() + "files/library/media/open-day-tour.mp4", video.getStringExtra("OnLinePath"));
        OpenMediaActivity player = Robolectric.buildActivity(OpenMediaActivity.class, video).setup().get();
        ShadowVideoView videoView = shadowOf((VideoView) player.findViewById(R.id.videoView));
        assertEquals(server.url() + "files/library/media/open-day-tour.mp4", videoView.getVideoPath());
        assertEquals(ShadowVideoView.START, videoView.getCurrentVideoState());

        pager.setCurrentItem(3);
        laidOut(pager);
        page(pager, R.id.img_play_audio).findViewById(R.id.img_play_audio).performClick();
        Intent audio = nextStarted(activity);
        assertEquals("audio", audio.getStringExtra("Type"));
        assertEquals(server.url() + "files/library/media/open-day-welcome.mp3", audio.getStringExtra("OnLinePath"));
        // Robolectric's media player must have info registered for a source before it can prepare
        // it: here 1000 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getStringExtra("OnLinePath")), new ShadowMediaPlayer.MediaInfo(1000, 0));
        player = Robolectric.buildActivity(OpenMediaActivity.class, audio).setup().get();
        assertEquals("Refinery open day", ((TextView) player.findViewById(R.id.audioName)).getText().toString());
        // it plays: the first tap pauses it
        ImageView playPause = player.findViewById(R.id.btnPlayPause);
        playPause.performClick();
        assertEquals(R.drawable.ic_play, shadowOf(playPause.getDrawable()).getCreatedFromResId());

        // Going back from the pager returns to the album list and restores the screen title.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, albums.getVisibility());
        assertEquals("Media Library", activity.getSupportActionBar().getTitle());
    }
}
