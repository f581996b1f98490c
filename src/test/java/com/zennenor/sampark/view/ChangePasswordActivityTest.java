/*
 * Robolectric test of the password change a signed-in user is sent to when no extras are passed,
 * run against the fake server that AppTest provides. The change helper fills the three password
 * fields and taps save. The test then walks one screen instance through a retype mismatch, a wrong
 * old password and a new password containing the user id, and finally a valid change. Each
 * rejected attempt leaves the server password as it was, so the last attempt still uses the
 * original old password. The test ends by checking the effects outside the screen: the server's
 * user flag, which passwords it accepts, and the next automatic sign-in.
 */
package com.zennenor.sampark.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import com.zennenor.sampark.AppTest;
import com.zennenor.sampark.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ChangePasswordActivityTest extends AppTest {

    /**
     * Sets all three fields before clicking save, so the screen validates the values given here
     * rather than leftovers from an earlier call on the same screen.
     */
    private static void change(ChangePasswordActivity screen, String old, String fresh, String retype) {
        ((EditText) screen.findViewById(R.id.oldPassword)).setText(old);
        ((EditText) screen.findViewById(R.id.newPassword)).setText(fresh);
        ((EditText) screen.findViewById(R.id.retypePassword)).setText(retype);
        screen.findViewById(R.id.saveButton).performClick();
    }

    @Test
    public void forcedChangeChecksTheOldPasswordAndOpensHome() throws Exception {
        WelcomeActivityTest.remember("ravi.kumar", "Ravi@2026");
        signIn("ravi.kumar", "Ravi@2026");
        // as LoginActivity, WelcomeActivity and TermsConditionActivity start it: no extras
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity.class)).setup().get();
        // Counts the requests before the first attempt, so the check after the mismatch proves it
        // was caught on the device without calling the server.
        int asked = server.requests.size();

        change(screen, "Ravi@2026", "Monsoon@2027", "Monsoon@2028");
        assertEquals(screen.getString(R.string.passwordDontMatch), ((EditText) screen.findViewById(R.id.retypePassword)).getError().toString());
        // After a mismatch the new password field is expected to be emptied while the retype field
        // carries the error.
        assertEquals("", ((EditText) screen.findViewById(R.id.newPassword)).getText().toString());
        assertEquals(asked, server.requests.size());

        change(screen, "Wrong@2026", "Monsoon@2027", "Monsoon@2027");
        assertEquals(screen.getString(R.string.invalid_credentials), LoginActivityTest.alertMsg());
        // Dismisses the alert so that the next attempt's message comes from a dialog of its own.
        ShadowDialog.getLatestDialog().dismiss();
        // A new password built on the user id, such as "ravi.kumar27" for "ravi.kumar", is
        // expected to be refused with err_user_id_as_pwd.
        change(screen, "Ravi@2026", "ravi.kumar27", "ravi.kumar27");
        assertEquals(screen.getString(R.string.err_user_id_as_pwd), LoginActivityTest.alertMsg());
        ShadowDialog.getLatestDialog().dismiss();
        // Runs the main looper's pending work left by the dismissed dialogs before the valid
        // attempt.
        shadowOf(Looper.getMainLooper()).idle();

        change(screen, "Ravi@2026", "Monsoon@2027", "Monsoon@2027");
        assertStarts(HomePageActivity.class, nextStarted(screen));
        // A successful change must set the server's isPasswordModified flag for the user.
        assertTrue(server.signIn.findUser("ravi.kumar").get("isPasswordModified").getAsBoolean());
        // The server must issue a token (200) for the new password and refuse the old one (400).
        assertEquals(200, ForgotPasswordActivityTest.tokenStatus("ravi.kumar", "Monsoon@2027"));
        assertEquals(400, ForgotPasswordActivityTest.tokenStatus("ravi.kumar", "Ravi@2026"));
        // the remembered account signs in by itself with the new password (its terms are still to be accepted)
        WelcomeActivity next = Robolectric.buildActivity(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // The remembered credentials were updated to the new password, so a fresh WelcomeActivity
        // signs in by itself and goes on to the terms screen.
        assertStarts(TermsConditionActivity.class, nextStarted(next));
    }
}
