/*
 * Opens the policy-documents list with the session set up by LibraryTest and checks which titles
 * it shows and what tapping one opens. It then repeats the opening with an access token the server
 * never issued.
 */
package com.zennenor.sampark.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import com.zennenor.sampark.R;
import com.zennenor.sampark.utils.SessionStore;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.robolectric.Robolectric;

public class PolicyDocumentsActivityTest extends LibraryTest {
    @Test
    public void listsTheUsersPoliciesAndOpensOne() throws Exception {
        PolicyDocumentsActivity activity = Robolectric.buildActivity(PolicyDocumentsActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listPolicyDocuments);
        // await returns once the adapter is set, so the count below is read from a bound list.
        await(() -> list.getAdapter());
        // not the one for another user, nor the deleted one
        assertEquals(2, list.getCount());
        assertEquals("Leave Policy", list.getItemAtPosition(0));
        assertEquals("Health and Safety Policy", list.getItemAtPosition(1));

        // Tapping position 1 downloads that policy into the Policy Documents folder of the app's
        // files directory and passes the file's path to the PDF reader as SocialFile.
        list.performItemClick(null, 1, 1);
        Intent viewer = nextStarted(activity);
        assertStarts(PDFOpenerActivity.class, viewer);
        File file = new File(viewer.getStringExtra("SocialFile"));
        assertEquals(new File(new File(activity.getFilesDir(), "Policy Documents"), "health-safety-policy.pdf"), file);
        assertTrue(new String(Files.readAllBytes(file.toPath())).contains("(health-safety-policy) Tj"));
        assertTrue(server.requests.contains("POST /api/v1/Publications/GetSocialFile"));
    }

    @Test
    public void aSessionTheServerDoesNotKnowListsNothing() throws Exception {
        // Replacing the access token leaves a session the server rejects; the screen then shows
        // its empty-state view and hides the progress bar.
        SessionStore.modelLoginResponse.setAccess_token("not-issued");
        PolicyDocumentsActivity activity = Robolectric.buildActivity(PolicyDocumentsActivity.class).setup().get();
        await(() -> activity.findViewById(R.id.noPolicyDocuments).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        assertTrue(server.requests.contains("GET /api/v1/PolicyDocument"));
    }
}
