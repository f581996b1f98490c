/*
 * Exercises the offline path end to end under Robolectric. A signed-in user first downloads course
 * modules from the course screen, and each download is checked against the app's files directory
 * and the test server's request log. The active network is then removed, and the offline sign-in,
 * offline course list, offline course details and course player are driven. The static helpers are
 * shared steps, and download only works on an activity that modulesOf has already brought to its
 * module list. Steps hand state to each other through the files directory, the course store read
 * by CRUDOperationsCourse and the server's recorded requests.
 */
package com.zennenor.sampark.view;

import static com.zennenor.sampark.view.CourseDetailsNewActivityTest.row;
import static com.zennenor.sampark.view.CourseDetailsNewActivityTest.settle;
import static com.zennenor.sampark.view.CourseDetailsNewActivityTest.shown;
import static com.zennenor.sampark.view.CourseDetailsNewActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.zennenor.sampark.AppTest;
import com.zennenor.sampark.R;
import com.zennenor.sampark.offline.databasefunctions.CRUDOperationsCourse;
import com.zennenor.sampark.utils.StaticValues;
import java.io.File;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Downloading modules, the offline store, offline sign-in and the offline course screens. */
public class ActivityOfflineTest extends AppTest {
    /**
     * Application context used for preferences, string resources and the course store.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Resolves a name under the "Document" folder of the app's files directory, which is where
     * these tests expect downloads and unpacked packages; for example, document("104_4001.zip") is
     * filesDir/Document/104_4001.zip.
     */
    static File document(String name) {
        return new File(new File(RuntimeEnvironment.getApplication().getFilesDir(), "Document"), name);
    }

    /** Signs in through the sign-in screen (which keeps the user for offline sign-in) and opens the course's modules. */
    static CourseDetailsNewActivity modulesOf(int courseId) throws Exception {
        LoginActivity login = LoginActivityTest.openLogin();
        LoginActivityTest.login(login, "asha.rao", "Asha@2026", false);
        // The sign-in must start the home screen, which proves the online sign-in succeeded before
        // the course screen opens.
        assertStarts(HomePageActivity.class, nextStarted(login));
        CourseDetailsNewActivity activity = CourseDetailsNewActivityTest.open(courseId).get();
        CourseDetailsNewActivityTest.select(activity, 1);
        return activity;
    }

    /** Taps Download on the module's row and waits for its file. */
    static View download(CourseDetailsNewActivity activity, int position, String file) throws InterruptedException {
        RecyclerView modules = activity.findViewById(R.id.recyclerModuleList);
        row(modules, position).findViewById(R.id.btnDownload).performClick();
        // Both conditions must hold: the file is on disk and the app-wide
        // StaticValues.downloadingFiles collection has emptied again.
        await(() -> document(file).exists() && StaticValues.downloadingFiles.isEmpty());
        // The row is fetched again after settling, so the caller sees the buttons as they look
        // after the download.
        settle();
        return row(modules, position);
    }

    static void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network info on the shadowed ConnectivityManager makes the app see
        // no connection for the rest of the test.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    @Test
    public void downloadedModuleIsListedOfflineAndPlaysWithoutTheNetwork() throws Exception {
        CourseDetailsNewActivity activity = modulesOf(104);
        // Row 0 is the packaged (zip) module; the test expects its file to be named from the
        // course id and module id.
        View scorm = download(activity, 0, "104_4001.zip");
        assertTrue(shown(scorm, R.id.btnLaunch) && shown(scorm, R.id.btnDelete) && !shown(scorm, R.id.btnDownload));
        // Each request-log entry is a "METHOD path" string.
        assertTrue(server.requests.contains("GET /api/v1/mycourses/getcontentfile/104/4001"));

        goOffline();
        LoginActivity login = LoginActivityTest.openLogin();
        LoginActivityTest.login(login, "asha.rao", "Asha@2026", false);
        // The offline screen is built from whatever intent the offline sign-in started, so a wrong
        // target would fail here.
        ActivityOffline offline = Robolectric.buildActivity(ActivityOffline.class, nextStarted(login)).setup().get();
        RecyclerView courses = offline.findViewById(R.id.recycleCourses);
        settle();
        assertEquals(1, courses.getAdapter().getItemCount());
        assertEquals("Forecourt Operations", text(row(courses, 0), R.id.courseTitle));
        row(courses, 0).performClick();
        Intent details = nextStarted(offline);
        // CourseID travels as a long; the default of 0 would mean the extra is missing.
        assertEquals(104L, details.getLongExtra("CourseID", 0));

        ActivityOfflineCourseDetails course = Robolectric.buildActivity(ActivityOfflineCourseDetails.class, details).setup().get();
        assertEquals("FO104", text(course.findViewById(R.id.courseCode), R.id.courseCode));
        RecyclerView modules = course.findViewById(R.id.moduleRecycleView);
        settle();
        assertEquals(1, modules.getAdapter().getItemCount());
        assertEquals("Pump start-up", text(row(modules, 0), R.id.textTitle));
        row(modules, 0).findViewById(R.id.btnLaunch).performClick();
        Intent play = nextStarted(course);
        assertStarts(CoursePlayerActivity.class, play);

        // The request count is recorded here so that the last assertion proves the player made no
        // network call.
        int asked = server.requests.size();
        CoursePlayerActivity player = Robolectric.buildActivity(CoursePlayerActivity.class, play).setup().get();
        String url = await(() -> shadowOf(player.mWebView).getLastLoadedUrl());
        // The player loads a frame page from the Document folder, and its bridge points at
        // index.html inside a folder named after the zip, so the package was unpacked next to it.
        assertEquals("file://" + document("frame.html"), url);
        assertTrue(document("104_4001/index.html").exists());
        assertEquals("104_4001/index.html", CoursePlayerActivityTest.bridge(player).getFileName());
        assertEquals(asked, server.requests.size());
    }

    @Test
    public void downloadOnAForbiddenNetworkWarnsAndFetchesNothing() throws Exception {
        // The preference limits downloads to wifi, so the Download tap below only shows the permit
        // message.
        context.getSharedPreferences("DATA_SELECTION", Context.MODE_PRIVATE).edit().putString("DATA_SELECTION", "wifi").commit();
        CourseDetailsNewActivity activity = modulesOf(104);
        row(activity.findViewById(R.id.recyclerModuleList), 1).findViewById(R.id.btnDownload).performClick();
        assertEquals(context.getString(R.string.download_preference_permit_message), LoginActivityTest.alertMsg());
        settle();
        assertFalse(document("104_4002.pdf").exists());
        assertFalse(server.requests.stream().anyMatch(r -> r.contains("getcontentfile")));
        // Besides fetching no file, the refused download stores no course in the offline store.
        assertTrue(new CRUDOperationsCourse(context).getCourses().isEmpty());
    }

    @Test
    public void deletingDownloadsRemovesTheirFilesAndTheCourseGoesWithItsLastModule() throws Exception {
        CourseDetailsNewActivity activity = modulesOf(104);
        download(activity, 0, "104_4001.zip");
        download(activity, 1, "104_4002.pdf");
        // The unpacked folder is created by hand, so the test can check that deleting the module
        // removes it along with the zip.
        document("104_4001").mkdirs();
        // The offline details screen is opened directly with a long CourseID after both downloads.
        Intent intent = new Intent(context, ActivityOfflineCourseDetails.class).putExtra("CourseID", 104L);
        ActivityOfflineCourseDetails course = Robolectric.buildActivity(ActivityOfflineCourseDetails.class, intent).setup().get();
        RecyclerView modules = course.findViewById(R.id.moduleRecycleView);
        settle();
        assertEquals(2, modules.getAdapter().getItemCount());

        row(modules, 0).findViewById(R.id.btnDelete).performClick();
        // Deletion only happens after the confirmation dialog's positive button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        settle();
        assertFalse(document("104_4001.zip").exists() || document("104_4001").exists());
        assertEquals(1, modules.getAdapter().getItemCount());
        // The course stays in the store while it still has a downloaded module.
        assertTrue(new CRUDOperationsCourse(context).isCourseExist(104));

        row(modules, 0).findViewById(R.id.btnDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        // Deleting the last module removes the course and shows the noOfflineModule alert;
        // confirming that alert finishes the screen.
        assertEquals(context.getString(R.string.noOfflineModule), LoginActivityTest.alertMsg());
        assertFalse(document("104_4002.pdf").exists());
        assertFalse(new CRUDOperationsCourse(context).isCourseExist(104));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        assertTrue(course.isFinishing());
    }
}
