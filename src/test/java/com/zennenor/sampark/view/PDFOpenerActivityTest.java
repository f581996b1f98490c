/*
 * Runs PDFOpenerActivity on module 4002 of course 104 after downloading it, with Robolectric
 * shadows taking the place of the platform PdfRenderer and its Page. Each test launches the reader
 * from row 1 of the module list, turns pages with the next and previous buttons, and confirms exit
 * through the dialog's positive button. The server's progress record for the module then shows the
 * location and status the reader reported. The tests cover resuming at the saved page, completing
 * on the last page, staying open across background and foreground, and closing when the report
 * fails.
 */
package com.zennenor.sampark.view;

import static com.zennenor.sampark.view.CourseDetailsNewActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.pdf.PdfRenderer;
import com.google.gson.JsonObject;
import com.zennenor.sampark.AppTest;
import com.zennenor.sampark.R;
import android.os.ParcelFileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** A downloaded PDF module: pages turn, the last page read comes back, completion at the end. */
@Config(shadows = {PDFOpenerActivityTest.ShadowPdfRenderer.class, PDFOpenerActivityTest.ShadowPage.class})
public class PDFOpenerActivityTest extends AppTest {

    /** Robolectric has no PdfRenderer (it needs the platform's native PDF library): this one counts the file's pages. */
    @Implements(PdfRenderer.class)
    public static class ShadowPdfRenderer {
        /**
         * Robolectric fills this with the PdfRenderer being shadowed, so openPage can pass it as
         * the outer instance to the Page constructor.
         */
        @RealObject PdfRenderer renderer;
        private int pages;

        @Implementation
        protected void __constructor__(ParcelFileDescriptor input) throws IOException {
            // Counts pages by scanning the raw file bytes for page objects. ISO-8859-1 maps every
            // byte to one char, so binary streams cannot break the decoding, and the word boundary
            // stops /Type /Pages tree nodes from matching.
            Matcher page = Pattern.compile("/Type /Page\\b").matcher(new String(new FileInputStream(input.getFileDescriptor()).readAllBytes(), "ISO-8859-1"));
            while (page.find()) pages++;
        }

        @Implementation
        protected int getPageCount() {
            return pages;
        }

        @Implementation
        protected PdfRenderer.Page openPage(int index) {
            // Rejects indexes outside 0 to pages-1 with IllegalArgumentException, as the platform
            // renderer does, so a reader stepping past the end fails.
            if (index < 0 || index >= pages) throw new IllegalArgumentException("no page " + index);
            // Builds a real Page through its constructor; ShadowPage intercepts that constructor
            // to record the index.
            return ReflectionHelpers.callConstructor(PdfRenderer.Page.class, ReflectionHelpers.ClassParameter.from(PdfRenderer.class, renderer),
                    ReflectionHelpers.ClassParameter.from(int.class, index));
        }

        /**
         * No file or native state is held here, so closing has nothing to release.
         */
        @Implementation
        protected void close() {
        }
    }

    /** A page of ShadowPdfRenderer: its number, a letter-size page, drawn as blank. */
    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        private int index;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            this.index = index;
        }

        @Implementation
        protected int getIndex() {
            return index;
        }

        @Implementation
        protected int getWidth() {
            return 612;
        }

        @Implementation
        protected int getHeight() {
            return 792;
        }

        @Implementation
        protected void render(android.graphics.Bitmap bitmap, android.graphics.Rect clip, android.graphics.Matrix transform, int mode) {
        }

        @Implementation
        protected void close() {
        }
    }

    // Reads a key from the server's progress record for module 4002 of asha.rao in course 104. It
    // returns an empty string when the record or key is missing, so await can poll before the
    // first report arrives.
    private String value(String key) {
        JsonObject record = server.data.getAsJsonObject("courseProgress").getAsJsonObject("asha.rao").getAsJsonObject("104")
                .getAsJsonObject("modules").getAsJsonObject("4002");
        return record != null && record.has(key) ? record.get(key).getAsString() : "";
    }

    // Index of the page the reader holds in its private mCurrentPage field, read by reflection.
    private static int page(PDFOpenerActivity pdf) {
        return ReflectionHelpers.<PdfRenderer.Page>getField(pdf, "mCurrentPage").getIndex();
    }

    // Confirms the latest dialog by tapping its positive button.
    private static void yes() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
    }

    // Taps the local launch button of row 1, checks that the started intent targets
    // PDFOpenerActivity, and returns it.
    private Intent launch(CourseDetailsNewActivity course) throws InterruptedException {
        row(course.findViewById(R.id.recyclerModuleList), 1).findViewById(R.id.btnLaunch).performClick();
        Intent intent = nextStarted(course);
        assertStarts(PDFOpenerActivity.class, intent);
        return intent;
    }

    @Test
    public void pagesTurnTheLastPageReadComesBackAndTheEndCompletesIt() throws Exception {
        CourseDetailsNewActivity course = ActivityOfflineTest.modulesOf(104);
        ActivityOfflineTest.download(course, 1, "104_4002.pdf");
        Intent first = launch(course);
        assertEquals("104_4002.pdf", first.getStringExtra("FileName"));
        PDFOpenerActivity pdf = Robolectric.buildActivity(PDFOpenerActivity.class, first).setup().get();
        assertEquals(0, page(pdf));
        pdf.findViewById(R.id.next).performClick();
        pdf.findViewById(R.id.next).performClick();
        pdf.findViewById(R.id.previous).performClick();
        pdf.findViewById(R.id.next).performClick();
        // Next, next, previous, next goes 0 to 1 to 2 to 1 to 2, ending at index 2.
        assertEquals(2, page(pdf));
        pdf.onBackPressed();
        yes();
        // Location is reported one-based, so index 2 is saved as "3", and a reader that has not
        // reached the end stays inprogress.
        await(() -> value("location").equals("3"));
        assertEquals("inprogress", value("contentStatus"));
        await(() -> pdf.isFinishing());

        // A new course screen built from the same intent reloads progress, so the intent it starts
        // carries the saved location as pdfLastLocation.
        ActivityController<CourseDetailsNewActivity> again = Robolectric.buildActivity(CourseDetailsNewActivity.class, course.getIntent()).setup();
        await(() -> again.get().tabLayout.getTabCount() > 0);
        CourseDetailsNewActivityTest.select(again.get(), 1);
        Intent second = launch(again.get());
        assertEquals("3", second.getStringExtra("pdfLastLocation"));
        PDFOpenerActivity dismissed = Robolectric.buildActivity(PDFOpenerActivity.class, second).setup().get();
        ShadowDialog.getLatestDialog().cancel(); // the resume prompt tapped away: no page open
        // With no page open, back still shows the exit dialog, and confirming it closes the
        // reader.
        dismissed.onBackPressed();
        yes();
        await(() -> dismissed.isFinishing());
        // Confirming the resume prompt opens the saved page: location "3" maps back to index 2.
        PDFOpenerActivity resumed = Robolectric.buildActivity(PDFOpenerActivity.class, second).setup().get();
        yes();
        assertEquals(2, page(resumed));
        resumed.findViewById(R.id.next).performClick();
        assertEquals(3, page(resumed));
        // At index 3, next is disabled because this is the document's last page; exiting there
        // reports location "4" and completed.
        assertTrue(!resumed.findViewById(R.id.next).isEnabled());
        resumed.onBackPressed();
        yes();
        await(() -> value("contentStatus").equals("completed"));
        assertEquals("4", value("location"));
    }

    @Test
    public void goingToTheBackgroundAndBackKeepsTheReaderOpenOnItsPage() throws Exception {
        // Home and back: the report sent on pause does not close the reader, and the page read comes back
        CourseDetailsNewActivity course = ActivityOfflineTest.modulesOf(104);
        ActivityOfflineTest.download(course, 1, "104_4002.pdf");
        ActivityController<PDFOpenerActivity> controller = Robolectric.buildActivity(PDFOpenerActivity.class, launch(course)).setup();
        PDFOpenerActivity pdf = controller.get();
        pdf.findViewById(R.id.next).performClick();
        pdf.findViewById(R.id.next).performClick();
        controller.pause().stop();
        // The report sent on pause carries location "3" for index 2, the same value an exit report
        // would carry.
        await(() -> value("location").equals("3"));
        // settle runs before the resume so the reader has handled the report's reply by the time
        // the checks run.
        AllCoursesActivityTest.settle();
        controller.restart().start().resume();
        assertTrue(!pdf.isFinishing());
        assertEquals(2, page(pdf));
    }

    @Test
    public void confirmingExitClosesTheReaderWhenTheReportFails() throws Exception {
        CourseDetailsNewActivity course = ActivityOfflineTest.modulesOf(104);
        ActivityOfflineTest.download(course, 1, "104_4002.pdf");
        Intent intent = launch(course);
        // Setting the module id to 0 in the server's data after launch makes the exit report name
        // a module the server does not have.
        for (var c : server.data.getAsJsonArray("courseDetails"))
            if (c.getAsJsonObject().get("courseId").getAsInt() == 104)
                c.getAsJsonObject().getAsJsonArray("modulesList").get(1).getAsJsonObject().addProperty("moduleId", 0); // the server answers 404
        PDFOpenerActivity refused = Robolectric.buildActivity(PDFOpenerActivity.class, intent).setup().get();
        refused.onBackPressed();
        yes();
        await(() -> refused.isFinishing());
        server.stop(); // no answer at all
        // A new reader from the same intent: with the server stopped, confirming exit must still
        // finish it.
        PDFOpenerActivity unanswered = Robolectric.buildActivity(PDFOpenerActivity.class, intent).setup().get();
        unanswered.onBackPressed();
        yes();
        await(() -> unanswered.isFinishing());
    }
}
