/*
 * Exercises the manager's registration screen from home's menu. The name, mobile, email and
 * category fields are filled, the create button is pressed, and the outcome is read from the fake
 * server's user records and from the reply dialog. Setup waits for both the screen's profile and a
 * category spinner with four entries, because fill picks a category by position.
 */
package com.zennenor.sampark.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.zennenor.sampark.AppTest;
import com.zennenor.sampark.R;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ActivityUserRegistrationTest extends AppTest {
    private ActivityUserRegistration activity;
    /**
     * The category spinner; its entries come from the server, so positions are only valid after
     * setup's wait.
     */
    private Spinner category;

    @Before
    public void openFromHome() throws Exception {
        signIn("asha.rao", "Asha@2026");
        HomePageActivity home = Robolectric.setupActivity(HomePageActivity.class);
        shadowOf(home).clickMenuItem(R.id.menuRegistration);
        activity = Robolectric.buildActivity(ActivityUserRegistration.class, shadowOf(home).getNextStartedActivity()).setup().get();
        category = activity.findViewById(R.id.statusSpinner);
        await(() -> activity.getModelProfile() != null && category.getAdapter().getCount() == 4);
    }

    private void fill(String name, String mobile, String email, int categoryPosition) {
        ((EditText) activity.findViewById(R.id.editUserName)).setText(name);
        ((EditText) activity.findViewById(R.id.editmobileNum)).setText(mobile);
        ((EditText) activity.findViewById(R.id.editEmailId)).setText(email);
        // Idling after setSelection lets the spinner deliver its selection before create is
        // pressed.
        category.setSelection(categoryPosition);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btnCreate).performClick();
    }

    private Dialog reply(int message) throws Exception {
        // Each clause guards the next: no dialog yet, a dialog without a message view, or one that
        // is not showing all keep the wait going.
        Dialog dialog = await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.alertMsg) != null
                && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        assertEquals(activity.getString(message), ((TextView) dialog.findViewById(R.id.alertMsg)).getText().toString());
        return dialog;
    }

    @Test
    public void managerRegistersAUserOfAServerCategory() throws Exception {
        // Empty email with the category at position 3, which is stored as the group Driver.
        fill("Rahul Verma", "9000011111", "", 3);
        Dialog done = reply(R.string.adduser);

        JsonObject user = server.signIn.findUser("9000011111");
        assertEquals("Rahul Verma", user.get("userName").getAsString());
        // The blank email is stored as the mobile number followed by a fixed domain.
        assertEquals("9000011111@test.kom", user.get("emailId").getAsString());
        assertEquals("Driver", user.get("group").getAsString());
        // The stored record also carries fields the form never asks for, and the test pins each of
        // their values.
        assertEquals("asha.rao@example.com", user.get("reportsTo").getAsString());
        assertEquals("North", user.get("area").getAsString());
        assertEquals("EU", user.get("userRole").getAsString());
        assertEquals("Northern Region", user.get("configurationColumn1").getAsString());
        assertEquals("Company Owned", user.get("configurationColumn8").getAsString());

        done.findViewById(R.id.btnPositive).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyFieldsAreRefusedAndAnExistingUserIsADuplicate() throws Exception {
        // A blank name and a five-digit mobile are refused on the spot with field errors, and no
        // create request reaches the server.
        fill("", "98765", "", 0);
        assertEquals(activity.getString(R.string.enter_username), ((EditText) activity.findViewById(R.id.editUserName)).getError().toString());
        assertEquals(activity.getString(R.string.hint_enter_mob_num), ((EditText) activity.findViewById(R.id.editmobileNum)).getError().toString());
        assertFalse(server.requests.contains("POST /api/v1/user"));

        // This mobile number already belongs to a user, so the server answers with the duplicate
        // message.
        fill("Asha R", "9876543210", "asha.r@example.com", 0);
        reply(R.string.duplicateuser).findViewById(R.id.btnPositive).performClick();
        // Dismissing the duplicate dialog clears the mobile field.
        assertEquals("", ((EditText) activity.findViewById(R.id.editmobileNum)).getText().toString());
        assertNull(server.signIn.findUser("Asha R"));
        // The user list keeps its size of four, so nothing was added.
        assertEquals(4, server.data.getAsJsonArray("users").size());
    }
}
