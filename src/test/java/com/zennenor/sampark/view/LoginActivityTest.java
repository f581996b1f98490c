/*
 * Exercises the sign-in screen as the launcher reaches it. openLogin starts the welcome screen,
 * takes the intent it launches and builds the login screen from that intent. login fills the
 * fields and taps the button, and alertMsg waits for the custom alert and reads its text. The
 * tests cover a remembered online sign-in, refused credentials and accounts, empty fields, offline
 * sign-in with an account kept from an earlier online sign-in, and the admin dialog that points
 * later clients at another server. They check the session store, the local database and the
 * requests the fake server received.
 */
package com.zennenor.sampark.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.zennenor.sampark.AppTest;
import com.zennenor.sampark.R;
import com.zennenor.sampark.database.DatabaseHandler;
import com.zennenor.sampark.offline.databasefunctions.CRUDOperationsUser;
import com.zennenor.sampark.server.SamparkServer;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.DataSecurity;
import com.zennenor.sampark.utils.SessionStore;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class LoginActivityTest extends AppTest {
    /**
     * The application context is used for string resources, the local database, connectivity and
     * shared preferences.
     */
    private final Application context = RuntimeEnvironment.getApplication();

    /** LoginActivity as the launcher opens it (no remembered account), with the phone-state permission granted. */
    static LoginActivity openLogin() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // Building LoginActivity from the intent the welcome screen launched carries whatever
        // extras that screen adds, as on the launcher path.
        Intent intent = nextStarted(welcome);
        assertStarts(LoginActivity.class, intent);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    static void login(LoginActivity login, String userId, String password, boolean remember) {
        ((EditText) login.findViewById(R.id.inputUserID)).setText(userId);
        ((EditText) login.findViewById(R.id.inputPassword)).setText(password);
        ((CheckBox) login.findViewById(R.id.rememberMe)).setChecked(remember);
        login.findViewById(R.id.btnLogin).performClick();
    }

    /** The message of the latest CustomAlertDialog once it shows. */
    static String alertMsg() throws InterruptedException {
        return await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // This yields null until a showing dialog has an alertMsg view, so the wait continues;
            // a dialog without that view, such as a plain AlertDialog, is passed over.
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.alertMsg) != null
                    ? ((TextView) dialog.findViewById(R.id.alertMsg)).getText().toString() : null;
        });
    }

    @Test
    public void signInWithRememberMeStoresTheAccountAndOpensHome() throws Exception {
        LoginActivity login = openLogin();
        // The organisation field is prefilled with "iocl", the value isUserValid is checked
        // against below.
        assertEquals("iocl", ((TextView) login.findViewById(R.id.inputOrg)).getText().toString());
        assertEquals("v1.0.0", ((TextView) login.findViewById(R.id.versionName)).getText().toString());
        login(login, "asha.rao", "Asha@2026", true);

        assertStarts(HomePageActivity.class, nextStarted(login));
        assertTrue(login.isFinishing());
        assertEquals("Bearer", SessionStore.modelLoginResponse.getToken_type());
        assertEquals("Asha Rao", await(() -> SessionStore.modelUserDetails).getUserName());
        assertEquals("asha.rao", SessionStore.USER_ID);
        assertEquals("north", SessionStore.SUB_ORG_NAME);
        DatabaseHandler db = new DatabaseHandler(context);
        // The remembered account is a single row. Its user id is stored encrypted and decrypts
        // back to "asha.rao", and its password is stored as typed.
        assertEquals(1, db.getEmpCount());
        assertEquals("asha.rao", DataSecurity.DecryptServerResponce(db.getEmployeeData().getUser_id()));
        assertEquals("Asha@2026", db.getEmployeeData().getPassword());
        assertTrue(new CRUDOperationsUser(context).isUserValid("asha.rao", "iocl", "Asha@2026"));
        assertTrue(server.requests.contains("POST /api/v1/user/CheckUserToken"));
        // The login reward reaches the fake server after sign-in returns, so the test waits for
        // the loginRewards array and reads 5 points from its first entry.
        assertEquals(5, await(() -> server.data.has("loginRewards") ? server.data.getAsJsonArray("loginRewards") : null)
                .get(0).getAsJsonObject().get("points").getAsInt());
    }

    @Test
    public void wrongPasswordShowsIncorrectCredentialsAndClearsTheFields() throws Exception {
        LoginActivity login = openLogin();
        login(login, "asha.rao", "Wrong@2026", true);

        assertEquals(context.getString(R.string.incorrect_credential), alertMsg());
        // Confirming the first alert clears both fields and then brings a second alert about the
        // attempt.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        assertEquals("", ((TextView) login.findViewById(R.id.inputUserID)).getText().toString());
        assertEquals("", ((TextView) login.findViewById(R.id.inputPassword)).getText().toString());
        assertEquals(context.getString(R.string.msg_login_attempt), alertMsg());
        assertNull(SessionStore.modelLoginResponse);
        assertEquals(0, new DatabaseHandler(context).getEmpCount());
        // After a refused password nothing is stored and no screen opens.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void lockedAndExpiredAccountsAreRefused() throws Exception {
        LoginActivity login = openLogin();
        login(login, "meena.das", "Meena@2026", false);
        assertEquals(context.getString(R.string.acc_locked), alertMsg());
        // Dismissing the first alert matters: alertMsg takes the latest showing dialog, and
        // without this step it could read the locked message again before the next alert appears.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        login(login, "kiran.shah", "Kiran@2026", false);
        assertEquals(context.getString(R.string.acc_expired), alertMsg());
        assertNull(SessionStore.modelLoginResponse);
    }

    @Test
    public void emptyUserIdOrPasswordAsksToCheckTheFieldsWithoutACall() throws Exception {
        LoginActivity login = openLogin();
        // The request count is taken after the screen opens, so only the two sign-in attempts are
        // compared.
        int asked = server.requests.size();
        login(login, "", "Asha@2026", false);
        assertEquals(context.getString(R.string.checkFields), alertMsg());
        assertEquals(context.getString(R.string.enter_userID), ((EditText) login.findViewById(R.id.inputUserID)).getError().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        login(login, "asha.rao", "", false);
        assertEquals(context.getString(R.string.checkFields), alertMsg());
        assertEquals(context.getString(R.string.enter_password), ((EditText) login.findViewById(R.id.inputPassword)).getError().toString());
        assertEquals(asked, server.requests.size());
    }

    @Test
    public void offlineSignInOpensTheOfflineCoursesForAUserWhoSignedInOnline() throws Exception {
        LoginActivity online = openLogin();
        // Remember-me is off here, yet the later offline sign-in succeeds, so the account for
        // offline use is kept either way.
        login(online, "asha.rao", "Asha@2026", false);
        assertStarts(HomePageActivity.class, nextStarted(online));
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the test takes the device offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        int asked = server.requests.size();

        LoginActivity login = openLogin();
        login(login, "asha.rao", "Wrong@2026", false);
        // Offline, a wrong password is answered with noOfflineAccount rather than
        // incorrect_credential.
        assertEquals(context.getString(R.string.noOfflineAccount), alertMsg());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        login(login, "asha.rao", "Asha@2026", false);
        Intent next = nextStarted(login);
        assertStarts(ActivityOffline.class, next);
        // The flags must be exactly new task plus clear task, so the offline screen replaces the
        // back stack.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertEquals("asha.rao", SessionStore.USER_ID);
        assertEquals(asked, server.requests.size());
    }

    @Test
    public void adminDialogSwitchesTheServerForTheNextClients() throws Exception {
        // A second fake server holding the default data, registered under TESTING so the admin
        // dialog offers it.
        SamparkServer testing = new SamparkServer(0, SamparkServer.DEFAULT_DATA).start();
        try {
            ServiceClass.SERVER_URLS.put("TESTING", testing.url());
            LoginActivity login = openLogin();
            View version = login.findViewById(R.id.versionName);
            // Five touches on the version label open the admin password prompt; the looper is
            // idled next so the prompt shows.
            for (int i = 0; i < 5; i++) {
                version.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
            }
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog password = (AlertDialog) ShadowDialog.getLatestDialog();
            // The prompt's field has no id, so the first EditText under its decor view is used.
            EditText input = find(password.getWindow().getDecorView(), EditText.class);
            input.setText("ADMIN_PASSWORD_1");
            password.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Dialog admin = ShadowDialog.getLatestDialog();
            assertEquals("AZURE", ((TextView) admin.findViewById(R.id.btnSelectURL)).getText().toString());
            admin.findViewById(R.id.btnSelectURL).performClick();
            ListView menu = find(shadowOf(context).getLatestPopupWindow().getContentView(), ListView.class);
            shadowOf(menu).populateItems();
            // Item 1 of the server menu is TESTING; this index is what Save stores as selectedURL,
            // checked at the end.
            menu.performItemClick(menu.getChildAt(1), 1, 1);
            admin.findViewById(R.id.btnSave).performClick();
            assertEquals("TESTING", ServiceClass.SERVER_ADDRESS);
            assertFalse(admin.isShowing());

            // The static field is set back to AZURE. The next sign-in still reaches the testing
            // server and none reaches the default one, so the choice outlives this field through
            // what Save stored.
            ServiceClass.SERVER_ADDRESS = "AZURE";
            int asked = server.requests.size();
            LoginActivity next = openLogin();
            login(next, "asha.rao", "Asha@2026", false);
            assertStarts(HomePageActivity.class, nextStarted(next));
            assertTrue(testing.requests.contains("POST /connect/token"));
            // Waiting for the user details lets the follow-up calls finish before the default
            // server's request count is compared.
            await(() -> SessionStore.modelUserDetails);
            assertEquals(asked, server.requests.size());
            assertEquals(1, context.getSharedPreferences("myPreference", Context.MODE_PRIVATE).getInt("selectedURL", -1));
        } finally {
            // Stopped even when an assertion fails, so it does not keep running into later tests.
            testing.stop();
        }
    }

    /**
     * Searches depth-first: the view itself if it matches, otherwise the first match among its
     * children in order, or null when nothing matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
