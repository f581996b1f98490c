/*
 * Marks attendance for instructor-led schedule days as a signed-in user with camera permission,
 * either by a scanned QR code or by a one-time password. The scanner is reached as a user reaches
 * it, through the schedule list and its day dialog. The camera frame is an image written to a temp
 * file, whose path is handed over in a system property that is cleared after each test. Each test
 * checks which result layout the screen shows and whether the server's iltAttendance data holds a
 * record for that user, schedule and date.
 */
package com.zennenor.sampark.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zennenor.sampark.AppTest;
import com.zennenor.sampark.R;
import com.zennenor.sampark.dialog.AttendanceScheduleDialog;
import com.zennenor.sampark.model.ModelUserDetails;
import com.zennenor.sampark.server.ClassroomApi;
import com.zennenor.sampark.utils.SessionStore;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import me.dm7.barcodescanner.zxing.ZXingScannerView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class QRCodeScanActivityTest extends AppTest {

    @Before
    public void signInWithCamera() throws Exception {
        signIn("asha.rao", "Asha@2026");
        // what sign-in keeps of the user
        SessionStore.modelUserDetails = new Gson().fromJson(server.signIn.findUser("asha.rao"), ModelUserDetails.class);
        // Camera access is granted before any scanner opens, so every test starts with it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void cameraOff() {
        // Clearing the frame property keeps one test's image from being scanned in the next.
        System.clearProperty(ZXingScannerView.FRAME_PROPERTY);
    }

    /** The camera sees a QR code with this text (an image file of our own). */
    private static void cameraSees(String text) throws Exception {
        // Encodes the text as a 240 by 240 QR matrix and copies it pixel by pixel into an RGB
        // image: set modules become black (0) and the rest white (0xFFFFFF).
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 240; y++) for (int x = 0; x < 240; x++) image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
        File file = File.createTempFile("frame", ".png");
        // deleteOnExit removes the frame only when the JVM ends, so the path stays readable for
        // the whole test.
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        System.setProperty(ZXingScannerView.FRAME_PROPERTY, file.getPath());
    }

    /** My schedules → the schedule → its day → Scan: the scanner, as the dialog starts it. */
    private QRCodeScanActivity openScanner(String scheduleCode, int day) throws Exception {
        ILTScheduleList list = ILTScheduleListTest.launch();
        AttendanceScheduleDialog dialog = ILTScheduleListTest.openSchedule(list, scheduleCode);
        ILTScheduleListTest.day(dialog, day).performClick();
        dialog.findViewById(R.id.btnScan).performClick();
        Intent intent = nextStarted(list);
        assertStarts(QRCodeScanActivity.class, intent);
        // The activity is built from the intent the dialog started, so it receives the same extras
        // as in the app.
        return Robolectric.buildActivity(QRCodeScanActivity.class, intent).setup().get();
    }

    private static void awaitShown(QRCodeScanActivity activity, int id) throws Exception {
        await(() -> activity.findViewById(id).getVisibility() == View.VISIBLE);
    }

    /**
     * True when the server's iltAttendance array has a record for asha.rao with this schedule id
     * and date; the loop stops at the first match.
     */
    private boolean marked(int scheduleID, String date) {
        for (JsonElement e : server.data.getAsJsonArray("iltAttendance")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("userId").getAsString().equals("asha.rao") && a.get("scheduleID").getAsInt() == scheduleID
                    && a.get("date").getAsString().equals(date)) return true;
        }
        return false;
    }

    @Test
    public void sessionDaysQrCodeMarksTheDayPresent() throws Exception {
        // ClassroomApi.qrCode gives the code the server issues for schedule 511 on that date, and
        // day 0 of HC-DEL-01 is the day being scanned.
        cameraSees(ClassroomApi.qrCode(server, 511, "2030-05-06"));
        QRCodeScanActivity activity = openScanner("HC-DEL-01", 0);

        awaitShown(activity, R.id.dataLayout);
        assertEquals("Asha Rao", ((TextView) activity.findViewById(R.id.userNameValue)).getText().toString());
        assertEquals("asha.rao@example.com", ((TextView) activity.findViewById(R.id.userEmailValue)).getText().toString());
        // OK, tapped once the user's details are shown, sends the scan to the server; the success
        // layout follows and the attendance record is checked.
        activity.findViewById(R.id.btnOK).performClick();
        awaitShown(activity, R.id.successLayout);
        assertTrue(marked(511, "2030-05-06"));
    }

    @Test
    public void codeOfAnotherSessionShowsWrongQrAndAForgedOneFails() throws Exception {
        // A genuine code for schedule 521 while the scanner was opened for HC-DEL-01 day 1: the
        // screen rejects it as a wrong QR without showing user details.
        cameraSees(ClassroomApi.qrCode(server, 521, "2030-05-13"));
        QRCodeScanActivity activity = openScanner("HC-DEL-01", 1);
        awaitShown(activity, R.id.wrongQRLayout);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnScanAgain).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.dataLayout).getVisibility());

        // the right session and day, but not the code the server issued
        cameraSees("{\"scheduleID\":511,\"attendanceDate\":\"2030-05-07\",\"code\":\"guess\"}");
        activity.findViewById(R.id.btnScanAgain).performClick();
        awaitShown(activity, R.id.dataLayout);
        activity.findViewById(R.id.btnOK).performClick();
        awaitShown(activity, R.id.failLayout);
        // The array size stays at 1, so the rejected code added no record.
        assertEquals(1, server.data.getAsJsonArray("iltAttendance").size());
    }

    @Test
    public void otpTheServerSentMarksTheDayAndAWrongOneFails() throws Exception {
        QRCodeScanActivity activity = openScanner("TB-KOL-01", 1);
        // The first mobile number gets the otp_send_failed toast and the second gets otp_sent, and
        // only the second is recorded among the server's sent messages.
        activity.findViewById(R.id.button_send_otp).performClick();
        EditText mobile = activity.findViewById(R.id.edit_mobile_number);
        mobile.setText("9000000000");
        activity.findViewById(R.id.button_resend_otp_mobilenum).performClick();
        await(() -> activity.getString(R.string.otp_send_failed).equals(ShadowToast.getTextOfLatestToast()));
        mobile.setText("9876543210");
        activity.findViewById(R.id.button_resend_otp_mobilenum).performClick();
        await(() -> activity.getString(R.string.otp_sent).equals(ShadowToast.getTextOfLatestToast()));
        JsonArray sent = server.data.getAsJsonArray("iltSentMessages");
        assertEquals(1, sent.size());
        assertEquals("9876543210", sent.get(0).getAsJsonObject().get("mobileNumber").getAsString());
        String otp = sent.get(0).getAsJsonObject().get("otp").getAsString();

        EditText editOtp = activity.findViewById(R.id.editEnterOTP);
        // Picks a six-digit code that is sure to differ from the real OTP: 222222 when the real
        // one is 111111, otherwise 111111.
        editOtp.setText(otp.equals("111111") ? "222222" : "111111");
        activity.findViewById(R.id.submitOptImg).performClick();
        awaitShown(activity, R.id.failLayout);
        assertFalse(marked(551, "2030-07-02"));

        // Scan again resets the screen so the same OTP field can be submitted a second time.
        activity.findViewById(R.id.btnScanAgain).performClick();
        editOtp.setText(otp);
        activity.findViewById(R.id.submitOptImg).performClick();
        awaitShown(activity, R.id.successLayout);
        assertTrue(marked(551, "2030-07-02"));
    }
}
