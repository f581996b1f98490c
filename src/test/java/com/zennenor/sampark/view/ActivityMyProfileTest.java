/*
 * Covers the profile screen of a signed-in user and its pages: account details, a QR code whose
 * decoded JSON names the user, password change, key result areas, job responsibilities, job aids,
 * reward points paged ten at a time, and a picture upload. Each page comes from tapping a card of
 * the profile menu, which sets the action bar title; going up brings the menu back. Two tests hold
 * server replies back until the page is left and pass if the late replies throw nothing.
 */
package com.zennenor.sampark.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zennenor.sampark.AppTest;
import com.zennenor.sampark.R;
import com.zennenor.sampark.database.DatabaseHandler;
import com.zennenor.sampark.server.SignInApi;
import com.zennenor.sampark.utils.SessionStore;
import com.zennenor.sampark.view.fragment.FragmentMyProfile;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;
import javax.imageio.ImageIO;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class ActivityMyProfileTest extends AppTest {
    /**
     * Created anew before each test by openProfile.
     */
    private ActivityMyProfile activity;

    @Before
    public void openProfile() throws Exception {
        signIn("asha.rao", "Asha@2026");
        activity = Robolectric.buildActivity(ActivityMyProfile.class).setup().get();
        // Polled until the profile fragment sits in the container; the name and title checks make
        // every test start from the menu page.
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.profileFragment) instanceof FragmentMyProfile);
        assertEquals("Asha Rao", text(activity, R.id.profileName));
        assertEquals(activity.getString(R.string.profile), activity.actionbar.getTitle());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a card of the profile menu and lets its page come up. */
    private void open(int card) {
        activity.findViewById(card).performClick();
        // One idle lets the page's fragment come up; server replies may still need await.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView list(int id) throws Exception {
        RecyclerView recycler = activity.findViewById(id);
        await(() -> recycler.getVisibility() == View.VISIBLE);
        // measure(0, 0) is an unspecified spec; the fixed 480x2000 px layout then binds the rows
        // so findViewHolderForAdapterPosition can return them.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 480, 2000);
        return recycler;
    }

    @Test
    public void accountInformationShowsTheProfileDecrypted() {
        open(R.id.cardAccountInformation);
        assertEquals(activity.getString(R.string.accountInformation), activity.actionbar.getTitle());
        assertEquals("Sales Officer", text(activity, R.id.accountRole));
        assertEquals("asha.rao@example.com", text(activity, R.id.accountEmail));
        assertEquals("9876543210", text(activity, R.id.accountMobile));
        assertEquals("Delhi", text(activity, R.id.accountLocation));
        // Going up from a page restores the menu and its title.
        activity.onSupportNavigateUp();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.profile), activity.actionbar.getTitle());
    }

    @Test
    public void qrCodeHoldsTheUsersProfile() throws Exception {
        activity.findViewById(R.id.qrCodeIcon).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Asha Rao", ((TextView) dialog.findViewById(R.id.qrUserName)).getText().toString());
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.qrCodeImage)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // ZXing reads the ARGB pixels as luminance, the hybrid binarizer turns them into black and
        // white, and the reader decodes the text, which here is JSON.
        String content = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        JsonObject profile = JsonParser.parseString(content).getAsJsonObject();
        assertEquals(101, profile.get("userId").getAsInt());
        assertEquals("Asha Rao", profile.get("userName").getAsString());
        dialog.findViewById(R.id.qrClose).performClick();
        assertFalse(dialog.isShowing());
    }

    private void typePasswords(String old, String next, String retype) {
        ((EditText) activity.findViewById(R.id.oldPassword)).setText(old);
        ((EditText) activity.findViewById(R.id.newPassword)).setText(next);
        ((EditText) activity.findViewById(R.id.retypePassword)).setText(retype);
        activity.findViewById(R.id.saveButton).performClick();
    }

    @Test
    public void changePasswordChecksTheOldOneAndSignsOut() throws Exception {
        // Stores the current credentials locally first; the last check expects that local employee
        // record to hold the new password afterwards.
        WelcomeActivityTest.remember("asha.rao", "Asha@2026");
        open(R.id.cardChangePassword);
        assertEquals(activity.getString(R.string.changePassword), activity.actionbar.getTitle());
        // Counted before the mismatched attempt; the count must not grow, so the mismatch is
        // rejected without a request.
        int asked = server.requests.size();
        typePasswords("Asha@2026", "Asha@2027", "Asha@2028");
        assertEquals(activity.getString(R.string.passwordDontMatch), ((EditText) activity.findViewById(R.id.retypePassword)).getError().toString());
        assertEquals(asked, server.requests.size());

        typePasswords("Wrong@2026", "Asha@2027", "Asha@2027");
        // A wrong old password comes back as an AppCompat alert; waiting for that class passes
        // over any other kind of dialog that is latest meanwhile.
        Dialog failed = await(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog ? ShadowDialog.getLatestDialog() : null);
        assertEquals(activity.getString(R.string.changePassFailed), ((TextView) failed.findViewById(android.R.id.message)).getText().toString());
        failed.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        typePasswords("Asha@2026", "Asha@2027", "Asha@2027");
        // getLatestDialog still returns the dismissed failure dialog, so the new one must be a
        // different object.
        Dialog done = await(() -> ShadowDialog.getLatestDialog() != failed
                && ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog ? ShadowDialog.getLatestDialog() : null);
        assertEquals(activity.getString(R.string.changePassSuccess), ((TextView) done.findViewById(android.R.id.message)).getText().toString());
        done.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // Dismissing the success dialog signs out: the login screen starts and this one finishes.
        assertStarts(LoginActivity.class, shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
        // The server now holds the SHA-512 of the new password, the same hash that signIn encrypts
        // and sends.
        assertEquals(SignInApi.sha512("Asha@2027"), server.signIn.findUser("asha.rao").get("passwordHash").getAsString());
        assertEquals("Asha@2027", new DatabaseHandler(activity).getEmployeeData().getPassword());
    }

    @Test
    public void keyResultAreasOpenALongDescriptionInFull() throws Exception {
        open(R.id.cardKeyResultArea);
        assertEquals(activity.getString(R.string.keyResultArea), activity.actionbar.getTitle());
        RecyclerView recycler = list(R.id.recyclerKeyResult);
        assertEquals(2, recycler.getAdapter().getItemCount());
        View shortRow = recycler.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Monthly sales target", ((TextView) shortRow.findViewById(R.id.itemTitle)).getText().toString());
        shortRow.performClick();
        // Tapping a row whose description fits opens no dialog, so none exists yet in this test.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        View longRow = recycler.findViewHolderForAdapterPosition(1).itemView;
        String full = server.data.getAsJsonArray("jobRoles").get(0).getAsJsonObject().getAsJsonArray("keyResultAreas")
                .get(1).getAsJsonObject().get("additionalDescription").getAsString();
        // The row shows a shortened description; tapping it opens a dialog with the full text from
        // the server's data.
        assertTrue(((TextView) longRow.findViewById(R.id.itemDescription)).getText().length() < full.length());
        longRow.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(full, shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void jobResponsibilitiesOfTheUsersRole() throws Exception {
        open(R.id.cardJobResponsibilities);
        assertEquals(activity.getString(R.string.jobResponsibilities), activity.actionbar.getTitle());
        RecyclerView recycler = list(R.id.recyclerJobResponsibility);
        assertEquals(2, recycler.getAdapter().getItemCount());
        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The second responsibility also opens in full, checked by the start of its text.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Check that every outlet"));
    }

    @Test
    public void jobAidsOfTheUsersRoleOrTheEmptyMessage() throws Exception {
        open(R.id.cardJobGuide);
        assertEquals(activity.getString(R.string.jobAid), activity.actionbar.getTitle());
        RecyclerView recycler = list(R.id.recyclerJobAid);
        assertEquals("Outlet visit checklist", ((TextView) recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.itemTitle)).getText().toString());
        assertEquals(2, recycler.getAdapter().getItemCount());

        // Removing the first element twice empties both job aids in the server's live data;
        // reopening the page fetches again and gets none.
        server.data.getAsJsonArray("jobRoles").get(0).getAsJsonObject().getAsJsonArray("jobAids").remove(0);
        server.data.getAsJsonArray("jobRoles").get(0).getAsJsonObject().getAsJsonArray("jobAids").remove(0);
        activity.onSupportNavigateUp();
        shadowOf(Looper.getMainLooper()).idle();
        open(R.id.cardJobGuide);
        await(() -> activity.findViewById(R.id.noJobAid).getVisibility() == View.VISIBLE);
        // With no job aids the empty message shows and the list is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerJobAid).getVisibility());
    }

    @Test
    public void rewardPointsTotalAndDaysPageByPage() throws Exception {
        // A full login through the login screen, unlike signIn, has the server record a login
        // reward; the wait ends once it does.
        LoginActivityTest.login(LoginActivityTest.openLogin(), "asha.rao", "Asha@2026", false);
        await(() -> server.data.has("loginRewards"));
        // Adds twelve one-point days, the 10th to the 21st of one month, which sort after the
        // existing ones.
        for (int day = 10; day < 22; day++) {
            JsonObject record = new JsonObject();
            record.addProperty("rewardDate", "2025-12-" + day);
            record.addProperty("points", 1);
            server.data.getAsJsonObject("rewardPointRecords").getAsJsonArray("asha.rao").add(record);
        }
        open(R.id.rewardpoints);
        assertEquals(activity.getString(R.string.rewardPoints), activity.actionbar.getTitle());
        await(() -> activity.findViewById(R.id.loadMore).getVisibility() == View.VISIBLE);
        assertEquals("Total points: 107", text(activity, R.id.totalPoints));
        ListView days = activity.findViewById(R.id.listRewardPoints);
        // The first page holds ten day rows, newest first, starting with today's login reward.
        assertEquals(10, days.getAdapter().getCount());
        assertEquals(java.time.LocalDate.now() + ": 5 points", days.getAdapter().getItem(0));
        assertEquals("2026-01-20: 20 points", days.getAdapter().getItem(1));
        assertEquals("2026-01-05: 60 points", days.getAdapter().getItem(3));

        activity.findViewById(R.id.loadMore).performClick();
        // The second page adds six rows, 16 in all, ending with the oldest added day; after this
        // short page the button is gone.
        await(() -> days.getAdapter().getCount() == 16);
        assertEquals("2025-12-10: 1 points", days.getAdapter().getItem(15));
        assertEquals(View.GONE, activity.findViewById(R.id.loadMore).getVisibility());
        // The follow-up request asks with 2 and 10 where the first asked with 1 and 10.
        assertTrue(server.requests.contains("GET /api/v1/RewardPoints/GetRewarPointUser/2/10"));
    }

    @Test
    public void leavingRewardPointsBeforeTheirRepliesIsQuiet() throws Exception {
        synchronized (server) { // the replies come only after the user has gone back
            open(R.id.rewardpoints);
            activity.getOnBackPressedDispatcher().onBackPressed();
            // Advances the looper clock by a second so delayed work also runs before the menu
            // check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.profileFragment) instanceof FragmentMyProfile);
        }
        await(() -> server.requests.contains("GET /api/v1/RewardPoints/GetRewarPointUser/1/10"));
        // Lets the held replies reach the page that was left; the test passes if nothing throws.
        idleAwhile();
    }

    @Test
    public void rewardPointsWithoutASessionShowNone() throws Exception {
        // Cleared after the profile opened, so only the reward page finds no session.
        SessionStore.modelLoginResponse = null;
        open(R.id.rewardpoints);
        await(() -> activity.findViewById(R.id.noRewardPoints).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aPickedPictureIsUploadedAndShown() throws Exception {
        File picture = File.createTempFile("picture", ".png");
        // A 20x10 black PNG, whose width identifies it on screen afterwards.
        ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "png", picture);
        activity.findViewById(R.id.profileImage).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Delivers the file's URI as the picker's result, as if the user chose it.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        await(() -> ((ImageView) activity.findViewById(R.id.profileImage)).getDrawable() instanceof BitmapDrawable d && d.getBitmap().getWidth() == 20);
        // The stored picture equals the Base64 of the file's bytes, so they were uploaded as read.
        assertEquals(Base64.getEncoder().encodeToString(Files.readAllBytes(picture.toPath())),
                server.data.getAsJsonObject("profiles").getAsJsonObject("asha.rao").get("picture").getAsString());
    }
}
