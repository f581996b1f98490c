/*
 * Signs in, opens the help screen from the home menu, and checks the contact texts. With
 * CALL_PHONE granted, the number starts a call and the address starts a mail. Without it, the
 * number stays disabled until the permission result grants it.
 */
package com.zennenor.sampark.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;
import com.zennenor.sampark.AppTest;
import com.zennenor.sampark.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class ActivityHelpTest extends AppTest {
    private ActivityHelp openFromHome() throws Exception {
        signIn("asha.rao", "Asha@2026");
        HomePageActivity home = Robolectric.setupActivity(HomePageActivity.class);
        shadowOf(home).clickMenuItem(R.id.menuHelp);
        // The menu click only records the started intent; the help screen is built from that
        // intent.
        return Robolectric.buildActivity(ActivityHelp.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @Test
    public void phoneAndMailOpenACallAndAMail() throws Exception {
        // Granted before the screen exists, so it finds the permission held and enables the number
        // at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ActivityHelp help = openFromHome();
        TextView phone = help.findViewById(R.id.phoneno);
        TextView mail = help.findViewById(R.id.emialidtxt);
        assertEquals("1800000000", phone.getText().toString());
        assertEquals("support@helpdesk.example", mail.getText().toString());
        assertTrue(phone.isEnabled());

        phone.performClick();
        // The click starts the activity directly, so the next started intent is read without
        // waiting.
        Intent call = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:1800000000", call.getDataString());

        mail.performClick();
        Intent write = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, write.getAction());
        assertEquals("mailto:support@helpdesk.example", write.getDataString());
    }

    @Test
    public void phoneWaitsForTheCallPermission() throws Exception {
        ActivityHelp help = openFromHome();
        TextView phone = help.findViewById(R.id.phoneno);
        assertFalse(phone.isEnabled());
        ShadowActivity.PermissionsRequest request = shadowOf(help).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, request.requestedPermissions);

        // Delivers the system's answer by hand, reusing the recorded request code and permissions.
        help.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(phone.isEnabled());
    }
}
