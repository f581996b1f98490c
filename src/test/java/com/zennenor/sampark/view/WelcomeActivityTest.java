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
import com.zennenor.sampark.database.DatabaseHandler;
import com.zennenor.sampark.model.EmployeeLogin;
import com.zennenor.sampark.model.ModelVersionHistory;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class WelcomeActivityTest extends AppTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private ActivityController<WelcomeActivity> launch(Intent intent) {
        return Robolectric.buildActivity(WelcomeActivity.class, intent).setup();
    }

    @Test
    public void startWithoutRememberedAccountPassesTheVersionRecordToLogin() throws Exception {
        WelcomeActivity activity = launch(new Intent(Intent.ACTION_MAIN)).get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());

        Intent next = nextStarted(activity);
        assertStarts(LoginActivity.class, next);
        ModelVersionHistory version = next.getParcelableExtra("ModelVersionHistory");
        assertEquals("1", version.getVersionCode());
        assertEquals(0, version.getPriorityLevel());
        assertEquals("GET /api/v1/Version/GetAndroidVersionV2/true/iocl", server.requests.get(0));
    }

    @Test
    public void startOfflineGoesToLoginWithoutCallingTheServer() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);

        WelcomeActivity activity = launch(new Intent(Intent.ACTION_MAIN)).get();
        Intent next = nextStarted(activity);
        assertStarts(LoginActivity.class, next);
        assertFalse(next.hasExtra("ModelVersionHistory"));
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void rootedDeviceIsWipedAndOnlyOffersExit() throws Exception {
        context.getSharedPreferences("myPreference", Context.MODE_PRIVATE).edit().putString("APP_LANGUAGE", "en").commit();
        EmployeeLogin login = new EmployeeLogin();
        login.setUser_id("someone");
        new DatabaseHandler(context).insertEmployeeLogin(login);
        PackageInfo superUser = new PackageInfo();
        superUser.packageName = "eu.chainfire.supersu";
        shadowOf(context.getPackageManager()).installPackage(superUser);

        WelcomeActivity activity = launch(new Intent(Intent.ACTION_MAIN)).get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(context.getSharedPreferences("myPreference", Context.MODE_PRIVATE).contains("APP_LANGUAGE"));
        assertEquals(0, new DatabaseHandler(context).getEmpCount());
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.root_detect), ((TextView) dialog.findViewById(R.id.alertMsg)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.btnNegative).getVisibility());
        Button exit = dialog.findViewById(R.id.btnPositive);
        assertEquals(context.getString(R.string.exit), exit.getText().toString());
        exit.performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void deepLinkStoresTheCourse() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.learning-portal.example/course?coursename=SAFETY101"));
        launch(link);
        assertEquals("SAFETY101", await(() -> context.getSharedPreferences("mysharedpref", Context.MODE_PRIVATE).getString("courseId", null)));
    }
}
