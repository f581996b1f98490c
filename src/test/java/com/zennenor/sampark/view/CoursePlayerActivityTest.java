/*
 * Robolectric tests for the SCORM player, which loads a frame page into a WebView and exposes a
 * bridge named "AndroidFunction" through which course pages read and write cmi values. The online
 * test plays a module launched from the course list, survives a rotation and a recreate, resumes
 * values saved on the server, and posts new values and completion on exit. The offline tests play
 * a downloaded package with no network, so values are kept in the local store as unsent. They then
 * check that a later online sign-in, whether typed or automatic, uploads and clears them. A file
 * that is not a zip is rejected when the player starts.
 */
package com.zennenor.sampark.view;

import static com.zennenor.sampark.view.ActivityOfflineTest.document;
import static com.zennenor.sampark.view.CourseDetailsNewActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import com.google.gson.JsonObject;
import com.zennenor.sampark.AppTest;
import com.zennenor.sampark.R;
import com.zennenor.sampark.offline.databasefunctions.CRUDOperationsCourse;
import com.zennenor.sampark.utils.DataSecurity;
import java.nio.file.Files;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The SCORM player: online and from a download, its values through the JavaScript bridge. */
public class CoursePlayerActivityTest extends AppTest {
    private final Context context = RuntimeEnvironment.getApplication();

    static CoursePlayerActivity.MyJavaScriptInterface bridge(CoursePlayerActivity player) {
        // The bridge is null until the player registers it on the web view, which is why callers
        // wait for it to return a value.
        return (CoursePlayerActivity.MyJavaScriptInterface) shadowOf(player.mWebView).getJavascriptInterface("AndroidFunction");
    }

    private JsonObject record(String course, String module) {
        // Progress records sit under courseProgress, then user, then course, then modules keyed by
        // module id.
        return server.data.getAsJsonObject("courseProgress").getAsJsonObject("asha.rao").getAsJsonObject(course)
                .getAsJsonObject("modules").getAsJsonObject(module);
    }

    private JsonObject scormValues(String key) {
        // Saved SCORM values are keyed by course and module joined with an underscore, such as
        // "104_4001".
        return server.data.getAsJsonObject("scormValues").getAsJsonObject("asha.rao").getAsJsonObject(key);
    }

    /** Back, then Yes in the exit dialog. */
    private static void exit(CoursePlayerActivity player) {
        // Back does not leave at once; it shows an exit dialog, and its positive button confirms.
        player.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
    }

    @Test
    public void playedOnlineItResumesTheServersValuesAndPostsTheNewOnesOnExit() throws Exception {
        // Seeds a lesson location of "2" on the server so the player must resume from it.
        JsonObject saved = new JsonObject();
        saved.addProperty("cmi.core.lesson_location", "2");
        server.data.getAsJsonObject("scormValues").add("asha.rao", new JsonObject());
        server.data.getAsJsonObject("scormValues").getAsJsonObject("asha.rao").add("104_4001", saved);
        // a module in one language only: its language file is empty
        server.data.getAsJsonArray("courseDetails").forEach(c -> { if (c.getAsJsonObject().get("courseId").getAsInt() == 104)
            c.getAsJsonObject().getAsJsonArray("modulesList").get(0).getAsJsonObject().addProperty("multiLangContentPath", ""); });
        // Starts the player from the intent the course list builds, so the extras are those of a
        // real launch.
        CourseDetailsNewActivity course = ActivityOfflineTest.modulesOf(104);
        row(course.findViewById(R.id.recyclerModuleList), 0).findViewById(R.id.btnOnlineLaunch).performClick();
        Intent play = nextStarted(course);

        ActivityController<CoursePlayerActivity> controller = Robolectric.buildActivity(CoursePlayerActivity.class, play).setup();
        // Waits until the web view has loaded a URL, meaning the player has started the course.
        await(() -> shadowOf(controller.get().mWebView).getLastLoadedUrl());
        Configuration turned = new Configuration(context.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        turned.screenWidthDp = turned.screenHeightDp;
        controller.configurationChange(turned);
        // After the rotation and a recreate the new instance must load the course again and
        // register its bridge.
        controller.recreate(); // as after a theme or locale change: the course comes back with its bridge
        CoursePlayerActivity player = controller.get();
        await(() -> bridge(player));
        // The web view loads a shared frame page, and the bridge tells it which launch file to
        // open.
        assertEquals(server.url() + "assets/courses/frame.html", shadowOf(player.mWebView).getLastLoadedUrl());
        CoursePlayerActivity.MyJavaScriptInterface sco = bridge(player);
        assertEquals("pump_startup_4001/index.html", sco.getFileName());
        assertEquals("2", sco.getData("cmi.core.lesson_location"));
        // Fetches the launch page from the fake server to confirm it reports completion through
        // LMSSetValue.
        String page = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(server.url() + "assets/courses/" + sco.getFileName()).build())
                .execute().body().string();
        assertTrue(page.contains("LMSSetValue(\"cmi.core.lesson_status\", \"completed\")"));
        // A relative link resolves against the launch file's folder, so "guide.pdf" becomes
        // pump_startup_4001/guide.pdf.
        sco.openLink("guide.pdf"); // a document beside the launch file
        assertEquals(server.url() + "assets/courses/pump_startup_4001/guide.pdf", nextStarted(player).getDataString());

        sco.setData("cmi.core.lesson_location", "3");
        sco.setData("cmi.core.lesson_status", "completed");
        assertEquals("3", sco.getData("cmi.core.lesson_location"));
        CRUDOperationsCourse store = new CRUDOperationsCourse(context);
        // setData writes to the local store at once, before any upload on exit.
        assertEquals("3", store.getValueByVarName("asha.rao", "iocl", 104, 4001, "cmi.core.lesson_location"));
        exit(player);
        await(() -> player.isFinishing());
        // Exiting posts the values: the server now holds location "3" and the module is completed.
        assertEquals("3", scormValues("104_4001").get("cmi.core.lesson_location").getAsString());
        assertEquals("completed", record("104", "4001").get("contentStatus").getAsString());
        // Nothing is left unsent once the post succeeds.
        assertTrue(store.getUnsentCourseValues("asha.rao", "iocl").isEmpty());
    }

    /** Plays the downloaded package without a network, leaves it at the location, then comes back online. */
    private void playOffline(String location) throws Exception {
        ActivityOfflineTest.goOffline();
        // The module path is passed encrypted, as the course list passes it.
        Intent play = new Intent(context, CoursePlayerActivity.class).putExtra("courseID", 104).putExtra("ModuleID", 4001)
                .putExtra("ModulePath", DataSecurity.EncryptServerBody(server.url() + "assets/courses/pump_startup_4001.zip"));
        CoursePlayerActivity player = Robolectric.buildActivity(CoursePlayerActivity.class, play).setup().get();
        await(() -> shadowOf(player.mWebView).getLastLoadedUrl());
        // its frames share the package's folder, and its pages reach no other origin
        assertTrue(player.mWebView.getSettings().getAllowFileAccessFromFileURLs() && !player.mWebView.getSettings().getAllowUniversalAccessFromFileURLs());
        CoursePlayerActivity.MyJavaScriptInterface sco = bridge(player);
        sco.setData("cmi.core.lesson_location", location);
        sco.setData("cmi.core.lesson_status", "incomplete");
        assertEquals(location, sco.getData("cmi.core.lesson_location"));
        exit(player);
        assertTrue(player.isFinishing());
        // The location and status set above are both queued, giving two unsent values.
        assertEquals(2, new CRUDOperationsCourse(context).getUnsentCourseValues("asha.rao", "iocl").size());
        // Reports a connected Wi-Fi network again so the next sign-in can reach the server.
        shadowOf((android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                        android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
    }

    @Test
    public void valuesRecordedOfflineReachTheServerAtTheNextOnlineSignIn() throws Exception {
        // Downloads the package for module 4001 first, so the offline player has a file to open.
        ActivityOfflineTest.download(ActivityOfflineTest.modulesOf(104), 0, "104_4001.zip");
        playOffline("2");
        LoginActivityTest.login(LoginActivityTest.openLogin(), "asha.rao", "Asha@2026", true);
        await(() -> new CRUDOperationsCourse(context).getUnsentCourseValues("asha.rao", "iocl").isEmpty());
        assertEquals("2", scormValues("104_4001").get("cmi.core.lesson_location").getAsString());
        // An "incomplete" lesson status arrives on the server as contentStatus "inprogress".
        assertEquals("inprogress", record("104", "4001").get("contentStatus").getAsString());

        // the remembered account signs in by itself at the next start
        playOffline("3");
        assertStarts(HomePageActivity.class, nextStarted(Robolectric.buildActivity(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get()));
        await(() -> new CRUDOperationsCourse(context).getUnsentCourseValues("asha.rao", "iocl").isEmpty());
        assertEquals("3", scormValues("104_4001").get("cmi.core.lesson_location").getAsString());
    }

    @Test
    public void aBrokenPackageIsNotValid() throws Exception {
        // Creates the documents folder and writes non-zip bytes where the downloaded package would
        // be.
        document("").mkdirs();
        Files.write(document("104_4001.zip").toPath(), "not a zip".getBytes());
        ActivityOfflineTest.goOffline();
        Intent play = new Intent(context, CoursePlayerActivity.class).putExtra("courseID", 104).putExtra("ModuleID", 4001)
                .putExtra("ModulePath", DataSecurity.EncryptServerBody(server.url() + "assets/courses/pump_startup_4001.zip"));
        CoursePlayerActivity player = Robolectric.buildActivity(CoursePlayerActivity.class, play).setup().get();
        // The player shows the not_valid toast and finishes instead of playing.
        assertEquals(context.getString(R.string.not_valid), ShadowToast.getTextOfLatestToast());
        assertTrue(player.isFinishing());
    }
}
