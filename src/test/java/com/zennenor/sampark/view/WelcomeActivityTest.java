/*
 * Exercises WelcomeActivity as the launcher entry under different device and account states.
 * Online with no stored login, it fetches the version record and passes it to LoginActivity;
 * offline, it goes to login without any request. With a root-manager package installed, it wipes
 * the preferences and the stored login and offers only exit, and a view link stores its course
 * name. A login row written by remember either signs in silently through a fixed request sequence
 * or, when refused, falls back to login. A newer priority-one version shows an update dialog that
 * back does not dismiss.
 */
package com.zennenor.sampark.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.zennenor.sampark.AppTest;
import com.zennenor.sampark.R;
import com.google.gson.JsonObject;
import com.zennenor.sampark.database.DatabaseHandler;
import com.zennenor.sampark.dialog.UpdateDialog;
import com.zennenor.sampark.model.EmployeeLogin;
import com.zennenor.sampark.model.ModelVersionHistory;
import com.zennenor.sampark.utils.DataSecurity;
import com.zennenor.sampark.utils.SessionStore;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class WelcomeActivityTest extends AppTest {
    /**
     * Application context shared by the tests for preferences, the database and system services.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private ActivityController<WelcomeActivity> launch(Intent intent) {
        return Robolectric.buildActivity(WelcomeActivity.class, intent).setup();
    }

    @Test
    public void startWithoutRememberedAccountPassesTheVersionRecordToLogin() throws Exception {
        WelcomeActivity activity = launch(new Intent(Intent.ACTION_MAIN)).get();
        // Checked before nextStarted, while the version request is still pending.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());

        Intent next = nextStarted(activity);
        assertStarts(LoginActivity.class, next);
        ModelVersionHistory version = next.getParcelableExtra("ModelVersionHistory");
        assertEquals("1", version.getVersionCode());
        assertEquals(0, version.getPriorityLevel());
        // The version request is the first request the server sees.
        assertEquals("GET /api/v1/Version/GetAndroidVersionV2/true/iocl", server.requests.get(0));
    }

    @Test
    public void startOfflineGoesToLoginWithoutCallingTheServer() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the device reads as offline.
        shadowOf(manager).setActiveNetworkInfo(null);

        WelcomeActivity activity = launch(new Intent(Intent.ACTION_MAIN)).get();
        Intent next = nextStarted(activity);
        assertStarts(LoginActivity.class, next);
        assertFalse(next.hasExtra("ModelVersionHistory"));
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void rootedDeviceIsWipedAndOnlyOffersExit() throws Exception {
        // A preference and a login row are seeded so that their removal proves the wipe.
        context.getSharedPreferences("myPreference", Context.MODE_PRIVATE).edit().putString("APP_LANGUAGE", "en").commit();
        EmployeeLogin login = new EmployeeLogin();
        login.setUser_id("someone");
        new DatabaseHandler(context).insertEmployeeLogin(login);
        PackageInfo superUser = new PackageInfo();
        // An installed package that the app's root check is expected to flag.
        superUser.packageName = "eu.chainfire.supersu";
        shadowOf(context.getPackageManager()).installPackage(superUser);

        WelcomeActivity activity = launch(new Intent(Intent.ACTION_MAIN)).get();
        // Running the main looper's posted work before the assertions lets the wipe and the dialog
        // happen.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(context.getSharedPreferences("myPreference", Context.MODE_PRIVATE).contains("APP_LANGUAGE"));
        assertEquals(0, new DatabaseHandler(context).getEmpCount());
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.root_detect), ((TextView) dialog.findViewById(R.id.alertMsg)).getText().toString());
        // The negative button is hidden and the positive one relabelled as exit, so exit is the
        // only choice.
        assertEquals(View.GONE, dialog.findViewById(R.id.btnNegative).getVisibility());
        Button exit = dialog.findViewById(R.id.btnPositive);
        assertEquals(context.getString(R.string.exit), exit.getText().toString());
        exit.performClick();
        assertTrue(activity.isFinishing());
        // Exit finishes the activity without starting another, and no request was ever made.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void deepLinkStoresTheCourse() throws Exception {
        // Only the coursename query parameter matters: it must end up in mysharedpref under
        // courseId.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.learning-portal.example/course?coursename=SAFETY101"));
        launch(link);
        assertEquals("SAFETY101", await(() -> context.getSharedPreferences("mysharedpref", Context.MODE_PRIVATE).getString("courseId", null)));
    }

    /** The row LoginActivity's remember-me writes: encrypted user id, the typed password. */
    static void remember(String userId, String password) throws Exception {
        // The user id is stored encrypted with DataSecurity.EncryptServerBody and trimmed, while
        // the password stays as typed.
        EmployeeLogin login = new EmployeeLogin();
        login.setUser_id(DataSecurity.EncryptServerBody(userId).trim());
        login.setPassword(password);
        login.setOrg_code("iocl");
        login.setGrant_type("implicit");
        login.setImei_no("");
        new DatabaseHandler(RuntimeEnvironment.getApplication()).insertEmployeeLogin(login);
    }

    @Test
    public void rememberedAccountSignsInByItselfAndOpensHome() throws Exception {
        remember("asha.rao", "Asha@2026");
        WelcomeActivity activity = launch(new Intent(Intent.ACTION_MAIN)).get();

        assertStarts(HomePageActivity.class, nextStarted(activity));
        // The whole list must match, so this fixes both the order and that no other request was
        // made: version, on-premise check, token, organization details, token check, terms check.
        assertEquals(Arrays.asList("GET /api/v1/Version/GetAndroidVersionV2/true/iocl", "GET /api/v1/AccountConfiguration/IsOnPremise/iocl",
                "POST /connect/token", "GET /api/v1/user/GetOrganizationDetails", "POST /api/v1/user/CheckUserToken",
                "GET /api/v1/User/TermsConditionsAccepted"), server.requests);
        assertEquals("asha.rao", SessionStore.USER_ID);
        assertEquals("iocl", SessionStore.ORG_NAME);
        assertEquals("north", SessionStore.SUB_ORG_NAME);
        assertEquals("Bearer", SessionStore.modelLoginResponse.getToken_type());
    }

    @Test
    public void rememberedAccountWhoseTokenIsRefusedGoesToLogin() throws Exception {
        // A password other than the one the sign-in tests use makes the token request fail, so
        // CheckUserToken is never sent and no login response is kept.
        remember("asha.rao", "Changed@2026");
        WelcomeActivity activity = launch(new Intent(Intent.ACTION_MAIN)).get();

        assertStarts(LoginActivity.class, nextStarted(activity));
        assertNull(SessionStore.modelLoginResponse);
        assertFalse(server.requests.contains("POST /api/v1/user/CheckUserToken"));
    }

    @Test
    public void newerVersionWithPriorityOneBlocksWithTheUpdateDialog() throws Exception {
        JsonObject version = server.data.getAsJsonObject("versions").getAsJsonObject("iocl");
        // versionCode 2 is above the "1" the first test sees, and priorityLevel 1 makes the update
        // blocking.
        version.addProperty("versionCode", "2");
        version.addProperty("priorityLevel", 1);
        remember("asha.rao", "Asha@2026");
        WelcomeActivity activity = launch(new Intent(Intent.ACTION_MAIN)).get();

        // await yields the dialog only once the latest one is an UpdateDialog.
        android.app.Dialog dialog = await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog ? ShadowDialog.getLatestDialog() : null);
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.textUpdateMsg)).getText().toString().contains("2"));
        // Back leaves the dialog showing and no activity starts, so the update blocks the way on.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
