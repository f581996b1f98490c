/*
 * Runs the publication grid through a full listing, a search that matches one item, a search that
 * matches none, and an empty search that restores all three, then opens the first publication.
 * Opening downloads its PDF into the Publication folder of the app's files directory and passes
 * that path to PDFOpenerActivity.
 */
package com.zennenor.sampark.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.zennenor.sampark.R;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.robolectric.Robolectric;

public class PublicationActivityTest extends LibraryTest {
    @Test
    public void listSearchAndOpenAPublication() throws Exception {
        PublicationActivity activity = Robolectric.buildActivity(PublicationActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclePublication);
        EditText searchField = activity.findViewById(R.id.searchPublication);
        await(() -> count(grid) == 3);
        assertEquals("Annual Report 2025", ((TextView) row(grid, 0).findViewById(R.id.publicationTitle)).getText().toString());

        // The term goes to the server's search endpoint as a path segment, as the logged request
        // confirms, so the server does the filtering.
        search(searchField, "bulletin");
        await(() -> count(grid) == 1);
        assertEquals("Safety Bulletin March", ((TextView) row(grid, 0).findViewById(R.id.publicationTitle)).getText().toString());
        assertTrue(server.requests.contains("GET /api/v1/Publications/search/bulletin"));

        search(searchField, "nothing like this");
        await(() -> activity.findViewById(R.id.noPublication).getVisibility() == View.VISIBLE);
        // With no match the grid itself is hidden, not just emptied.
        assertEquals(View.GONE, grid.getVisibility());

        // an empty search lists them all again
        search(searchField, "");
        await(() -> count(grid) == 3);

        row(grid, 0).performClick();
        Intent viewer = nextStarted(activity);
        assertStarts(PDFOpenerActivity.class, viewer);
        File file = new File(viewer.getStringExtra("SocialFile"));
        assertEquals(new File(new File(activity.getFilesDir(), "Publication"), "annual-report-2025.pdf"), file);
        // The downloaded file holds text naming that publication, so this check shows the right
        // file was fetched and saved.
        assertTrue(new String(Files.readAllBytes(file.toPath())).contains("(annual-report-2025) Tj"));
        assertTrue(server.requests.contains("GET /files/library/publications/annual-report-2025.pdf"));
    }
}
