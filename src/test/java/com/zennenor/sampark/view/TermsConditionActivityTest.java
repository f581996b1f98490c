/*
 * Follows a user who has not yet accepted the terms. The login leads to TermsConditionActivity,
 * with isPasswordModified false. Accepting moves on to ChangePasswordActivity and sets
 * termsConditionsAccepted on the server's user record, and a second login then skips the terms.
 * The final count shows the accept request was posted exactly once across both sign-ins.
 */
package com.zennenor.sampark.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import com.zennenor.sampark.AppTest;
import com.zennenor.sampark.R;
import org.junit.Test;
import org.robolectric.Robolectric;

public class TermsConditionActivityTest extends AppTest {

    @Test
    public void acceptingTheTermsIsRecordedAndTheNextSignInGoesPastThem() throws Exception {
        LoginActivity login = LoginActivityTest.openLogin();
        LoginActivityTest.login(login, "ravi.kumar", "Ravi@2026", false);
        Intent intent = nextStarted(login);
        assertStarts(TermsConditionActivity.class, intent);
        // The default is true, so this holds only if the extra is present and false.
        assertFalse(intent.getBooleanExtra("isPasswordModified", true));

        TermsConditionActivity terms = Robolectric.buildActivity(TermsConditionActivity.class, intent).setup().get();
        TextView text = terms.findViewById(R.id.textTerms);
        // The terms text arrives after setup; the button is checked only once it is there.
        assertTrue(await(() -> text.getText().toString().startsWith("1. The courses")));
        assertTrue(terms.findViewById(R.id.btnAccept).isEnabled());
        terms.findViewById(R.id.btnAccept).performClick();

        assertStarts(ChangePasswordActivity.class, nextStarted(terms));
        assertTrue(server.signIn.findUser("ravi.kumar").get("termsConditionsAccepted").getAsBoolean());

        LoginActivity again = LoginActivityTest.openLogin();
        LoginActivityTest.login(again, "ravi.kumar", "Ravi@2026", false);
        // This time the login goes straight to ChangePasswordActivity, because the server now
        // holds the acceptance.
        assertStarts(ChangePasswordActivity.class, nextStarted(again));
        assertEquals(1, server.requests.stream().filter("POST /api/v1/User/TermsConditionsAccepted"::equals).count());
    }
}
