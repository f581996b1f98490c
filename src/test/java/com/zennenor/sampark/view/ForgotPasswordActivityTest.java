/*
 * Walks password recovery from the sign-in screen through the forgot-password link, submission of
 * the user id, the OTP check and NewPasswordActivity, then back to login. Each screen is built
 * from the intent the previous one started. The final state is checked against the test server by
 * calling the token endpoint directly with the new and the old password.
 */
package com.zennenor.sampark.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.zennenor.sampark.AppTest;
import com.zennenor.sampark.R;
import com.zennenor.sampark.server.SignInApi;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.DataSecurity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ForgotPasswordActivityTest extends AppTest {

    /** The status connect/token answers for the user id and password, sent as the sign-in screen sends them. */
    static int tokenStatus(String userId, String password) throws Exception {
        // Encrypts the user id and the SHA-512 hash of the password through DataSecurity, as the
        // sign-in screen does, and returns only the HTTP status: 200 for accepted, 400 for refused
        // in the assertions below.
        APIInterface api = ServiceClass.identityBaseUrlRetrofitClient().create(APIInterface.class);
        return api.getLoginToken(DataSecurity.EncryptServerBody(userId), DataSecurity.EncryptServerBody(SignInApi.sha512(password)),
                "iocl", "implicit", "", 0, "").execute().code();
    }

    @Test
    public void otpFromTheServerLeadsToANewPasswordThatSignsIn() throws Exception {
        LoginActivity login = LoginActivityTest.openLogin();
        login.findViewById(R.id.forgotPassword).performClick();
        Intent intent = nextStarted(login);
        assertStarts(ForgotPasswordActivity.class, intent);
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, intent).setup().get();

        ((EditText) forgot.findViewById(R.id.userID)).setText("asha.rao");
        forgot.findViewById(R.id.btnSubmit).performClick();
        TextView msg = forgot.findViewById(R.id.msg);
        await(() -> msg.getVisibility() == View.VISIBLE);
        // The message shows the contact details masked, with the email and the phone number each
        // partly hidden.
        assertEquals(forgot.getString(R.string.maskedOtpMsg, "as****@example.com", "******3210"), msg.getText().toString());
        // Once an OTP has been sent, the user id field is locked.
        assertFalse(forgot.findViewById(R.id.userID).isEnabled());
        // The OTP is read from the test server's record rather than fixed in the test.
        String otp = server.signIn.otps.get("asha.rao");

        EditText otpField = forgot.findViewById(R.id.otp);
        // Picks a wrong OTP that is sure to differ from the real one: "654321" if the real one is
        // "123456", otherwise "123456".
        otpField.setText(otp.equals("123456") ? "654321" : "123456");
        forgot.findViewById(R.id.btnSubmit).performClick();
        assertEquals(forgot.getString(R.string.otp_not_correct), LoginActivityTest.alertMsg());
        // No screen is started on a wrong OTP. The alert is then dismissed so it does not linger
        // on screen when the next submit is made.
        assertNull(org.robolectric.Shadows.shadowOf(forgot).getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();

        otpField.setText(otp);
        forgot.findViewById(R.id.btnSubmit).performClick();
        Intent next = nextStarted(forgot);
        assertStarts(NewPasswordActivity.class, next);
        assertEquals("asha.rao", next.getStringExtra("UserID"));
        // Both the user id and the verified OTP are handed on to the new-password screen as
        // extras.
        assertEquals(otp, next.getStringExtra("OTP"));

        NewPasswordActivity newPassword = Robolectric.buildActivity(NewPasswordActivity.class, next).setup().get();
        ((EditText) newPassword.findViewById(R.id.newPassword)).setText("Sunrise@2027");
        ((EditText) newPassword.findViewById(R.id.reTypePassword)).setText("Sunrise@2027");
        newPassword.findViewById(R.id.btnSubmit).performClick();
        assertStarts(LoginActivity.class, nextStarted(newPassword));

        assertEquals(200, tokenStatus("asha.rao", "Sunrise@2027"));
        assertEquals(400, tokenStatus("asha.rao", "Asha@2026"));
        // The server drops the OTP once it has been used.
        assertNull(server.signIn.otps.get("asha.rao"));
    }
}
