/*
 * Checks the central library screen: its book list, the category filter, text search, and opening
 * a book, which downloads the book file into the app's files and hands its path to the PDF viewer.
 * The list, count and search helpers come from LibraryTest. The books are the test server's
 * libraryBooks data, which the second test extends with a book whose file name has no extension.
 */
package com.zennenor.sampark.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.zennenor.sampark.R;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Fixes the screen at 360 by 900 dp for every test in this class.
 */
@org.robolectric.annotation.Config(qualifiers = "w360dp-h900dp")
public class CentralLibraryActivityTest extends LibraryTest {
    private static String title(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.centralLibraryTitle)).getText().toString();
    }

    @Test
    public void booksByCategorySearchAndOpenABook() throws Exception {
        CentralLibraryActivity activity = Robolectric.buildActivity(CentralLibraryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycleCentralLibrary);
        Spinner categories = activity.findViewById(R.id.spinnerSelectLibraryBook);
        EditText searchField = activity.findViewById(R.id.searchCentralBook);
        // Three books at first, and the spinner holds a prompt plus two categories.
        await(() -> count(list) == 3);
        assertEquals("Select category", categories.getItemAtPosition(0));
        assertEquals(3, categories.getCount());
        assertEquals("A. Gupta", ((TextView) row(list, 2).findViewById(R.id.author)).getText().toString());

        // The test does not fix the category order, so Engineering's position is looked up: 1 if
        // it comes first, else 2.
        int engineering = "Engineering".equals(categories.getItemAtPosition(1)) ? 1 : 2;
        categories.setSelection(engineering);
        // The spinner is laid out after the selection, before the filtered list is waited for.
        laidOut(categories);
        await(() -> count(list) == 1);
        assertEquals("Pipeline Engineering", title(list, 0));
        assertTrue(server.requests.contains("GET /api/v1/CentralBookLibrary/GetBookByCategory/Engineering"));

        // The search narrows the list to a single title.
        search(searchField, "teams");
        await(() -> count(list) == 1 && title(list, 0).equals("Teams that Work"));

        row(list, 0).performClick();
        Intent viewer = nextStarted(activity);
        assertStarts(PDFOpenerActivity.class, viewer);
        // The viewer gets the downloaded file's path in SocialFile.
        File file = new File(viewer.getStringExtra("SocialFile"));
        // The file is saved in the Central Library folder under the app's files directory, keeping
        // its own name.
        assertEquals(new File(new File(activity.getFilesDir(), "Central Library"), "teams-that-work.pdf"), file);
        // The %PDF header shows that the downloaded bytes are a PDF.
        assertTrue(new String(Files.readAllBytes(file.toPath())).startsWith("%PDF"));
        assertTrue(server.requests.contains("GET /files/library/books/teams-that-work.pdf"));
    }

    @Test
    public void tappingABookWhoseFileNameHasNoExtensionFetchesIt() throws Exception {
        // A book file without an extension is fetched instead of crashing the screen.
        com.google.gson.JsonObject book = new com.google.gson.JsonObject();
        // The extra book is added to the server data before the screen loads, which makes four
        // rows.
        book.addProperty("bookName", "Outlet Handbook");
        book.addProperty("author", "P. Nair");
        book.addProperty("language", "English");
        book.addProperty("category", "Management");
        book.addProperty("bookImage", "files/library/books/handbook.png");
        book.addProperty("bookFile", "files/library/books/handbook");
        server.data.getAsJsonArray("libraryBooks").add(book);

        CentralLibraryActivity activity = Robolectric.buildActivity(CentralLibraryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycleCentralLibrary);
        await(() -> count(list) == 4);
        assertEquals("Outlet Handbook", title(list, 3));
        row(list, 3).performClick();
        // Tapping the book still requests its file, and the screen stays open.
        await(() -> server.requests.contains("GET /files/library/books/handbook"));
        assertTrue(!activity.isFinishing());
    }
}
