/*
 * Checks the manager's deactivation screen, reached from home's menu. A search by mobile number
 * fills the member's details, the delete button raises a confirm dialog, and confirming sends the
 * deactivation, after which a second dialog reports the result. The fake server's user records
 * decide the outcomes: a user outside the manager's access is refused, a stopped server yields a
 * server-error toast, and a deactivated member is no longer found.
 */
package com.zennenor.sampark.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import com.zennenor.sampark.AppTest;
import com.zennenor.sampark.R;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ActivityUserDeactivationTest extends AppTest {
    private ActivityUserDeactivation activity;

    @Before
    public void openFromHome() throws Exception {
        signIn("asha.rao", "Asha@2026");
        HomePageActivity home = Robolectric.setupActivity(HomePageActivity.class);
        shadowOf(home).clickMenuItem(R.id.menuDeactivation);
        activity = Robolectric.buildActivity(ActivityUserDeactivation.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Every test searches right away, so setup waits until the screen holds the profile from
        // the server.
        await(() -> activity.getModelProfile() != null);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void search(String mobile) {
        ((EditText) activity.findViewById(R.id.editmobileNum)).setText(mobile);
        activity.findViewById(R.id.search).performClick();
    }

    /**
     * Taps delete, checks the confirm dialog's message and accepts it. The confirm dialog is
     * returned so callers can tell it apart from any result dialog that follows.
     */
    private Dialog confirmDeactivation() {
        activity.findViewById(R.id.btnDelete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.deactivateuserconfirm), ((TextView) confirm.findViewById(R.id.alertMsg)).getText().toString());
        confirm.findViewById(R.id.btnPositive).performClick();
        return confirm;
    }

    /**
     * A record without isActive counts as active, so only an explicit false marks a member
     * deactivated.
     */
    private boolean active(String userId) {
        return !server.signIn.findUser(userId).has("isActive") || server.signIn.findUser(userId).get("isActive").getAsBoolean();
    }

    @Test
    public void managerDeactivatesAMemberFoundByMobileNumber() throws Exception {
        search("9898989898");
        await(() -> text(R.id.editUserName).equals("Meena Das"));
        assertEquals("Sales Executive", text(R.id.editCategory));
        assertEquals("meena.das@example.com", text(R.id.editEmailId));
        // The search made exactly one user-list request.
        assertEquals(1, server.requests.stream().filter(r -> r.equals("POST /api/v1/user/GetAllUser")).count());

        Dialog confirm = confirmDeactivation();
        // The supplier gives null until the latest dialog is a new one with a message view, so the
        // wait skips past the confirm dialog that is still on record.
        Dialog done = await(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != confirm && latest.findViewById(R.id.alertMsg) != null ? latest : null;
        });
        assertEquals(activity.getString(R.string.deactivateuser), ((TextView) done.findViewById(R.id.alertMsg)).getText().toString());
        assertFalse(active("meena.das"));
        // The screen stays open while the result dialog shows and finishes only once that dialog
        // is acknowledged.
        assertFalse(activity.isFinishing());
        done.findViewById(R.id.btnPositive).performClick();
        assertTrue(activity.isFinishing());

        // Searching the same number again now ends in the no-data toast.
        search("9898989898");
        await(() -> "No Data Available".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void someoneElsesUserIsNotShown() throws Exception {
        search("9812345678");
        await(() -> "You don't have access to deactivate the user".equals(ShadowToast.getTextOfLatestToast()));
        // The name field stays empty, so the refused user's details are not filled in.
        assertEquals("", text(R.id.editUserName));
    }

    @Test
    public void failedRequestDoesNotReportSuccess() throws Exception {
        search("9870012345");
        await(() -> text(R.id.editUserName).equals("Kiran Shah"));
        // Stopping the server after the details are loaded makes only the deactivation request
        // fail.
        server.stop();
        Dialog confirm = confirmDeactivation();
        await(() -> activity.getString(R.string.server_error).equals(ShadowToast.getTextOfLatestToast()));
        // No result dialog appears: the latest dialog is either still the confirm dialog or one
        // that is not showing.
        assertTrue(ShadowDialog.getLatestDialog() == confirm || !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        assertTrue(active("kiran.shah"));
    }
}
