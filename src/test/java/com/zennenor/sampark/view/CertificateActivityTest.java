/*
 * Opens the certificate of course 803 from the course screen, checks the page and data the
 * certificate WebView gets, and saves the certificate as a PDF in Downloads. Two shadows make this
 * run on the host JVM: one lets the WebView take the frame its layout gives it, and the other
 * records each PdfDocument page size and writes real pages with OpenPDF, so PdfReader can read the
 * saved file back. The test compares the saved page with the display size and closes the screen
 * from the dialog that reports where the file went.
 */
package com.zennenor.sampark.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Dialog;
import android.graphics.pdf.PdfDocument;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import com.zennenor.sampark.AppTest;
import com.zennenor.sampark.R;
import com.lowagie.text.Document;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.zennenor.sampark.view.fragment.FragmentCourseDetails;
import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/** The certificate of course 803, which the learner has completed, opened by its certificate button. */
@Config(shadows = {CertificateActivityTest.ShadowPdfDocument.class, CertificateActivityTest.ShadowSizedWebView.class})
public class CertificateActivityTest extends AppTest {

    /** The host's WebView never takes the size its layout gives it (a device's does): it does here. */
    @Implements(WebView.class)
    public static class ShadowSizedWebView extends ShadowWebView {
        /**
         * Robolectric injects the WebView this shadow belongs to.
         */
        @RealObject
        private WebView webView;

        @Implementation
        protected boolean setFrame(int left, int top, int right, int bottom) {
            // Calls View's real setFrame rather than the WebView shadow's, so layout gives the
            // WebView a size.
            return reflector(ViewFrame.class, webView).setFrame(left, top, right, bottom);
        }

        @ForType(View.class)
        interface ViewFrame {
            @Direct
            boolean setFrame(int left, int top, int right, int bottom);
        }
    }

    /**
     * The host has no native PDF writer (the device's Skia one): PdfDocument's pages are written
     * with OpenPDF instead, one page a startPage, of the size asked for (what is drawn is not kept).
     */
    @Implements(PdfDocument.class)
    public static class ShadowPdfDocument {
        /**
         * Page sizes per document handle. The map is static, so it spans every PdfDocument in the
         * JVM, and entries are removed on close.
         */
        private static final Map<Long, List<Rectangle>> documents = new HashMap<>();
        /**
         * Handles count up from 1 and are never reused, so each created document gets its own key.
         */
        private static long next = 1;

        @Implementation
        protected long nativeCreateDocument() {
            // Replaces the native create: it hands back a fresh handle with an empty page list.
            documents.put(next, new ArrayList<>());
            return next++;
        }

        @Implementation
        protected static long nativeStartPage(long document, int width, int height, int left, int top, int right, int bottom) {
            // Only the page size is kept and the content rectangle is ignored; the document handle
            // is returned as the page handle.
            documents.get(document).add(new Rectangle(width, height));
            return document;
        }

        @Implementation
        protected void nativeFinishPage(long document) {
        }

        @Implementation
        protected void nativeWriteTo(long document, OutputStream out, byte[] chunk) {
            // Replays the recorded sizes into one OpenPDF document written straight to the stream;
            // the chunk buffer goes unused.
            Document pdf = new Document();
            PdfWriter writer = PdfWriter.getInstance(pdf, out);
            for (Rectangle page : documents.get(document)) {
                // setPageSize applies to the next page, so it is set before the first open and
                // before each newPage.
                pdf.setPageSize(page);
                if (pdf.isOpen()) pdf.newPage();
                else pdf.open();
                // OpenPDF skips pages with nothing on them; marking each one non-empty keeps one
                // page per startPage, which the page-count check relies on.
                writer.setPageEmpty(false);
            }
            pdf.close();
        }

        @Implementation
        protected void nativeClose(long document) {
            // Frees the handle's entry when the document is closed.
            documents.remove(document);
        }
    }

    @Before
    public void signInAsLearner() throws Exception {
        // The certificate data carries this user's name.
        signIn("asha.rao", "Asha@2026");
    }

    @Test
    public void certificateOfACompletedCourseIsShownAndSavedAsPdf() throws Exception {
        CourseDetailsNewActivity course = CourseDetailsNewActivityTest.open(803).get();
        course.findViewById(R.id.buttonCertificate).performClick();
        Intent intent = nextStarted(course);
        assertStarts(CertificateActivity.class, intent);
        // The course id travels under the details fragment's key.
        assertEquals(803, intent.getIntExtra(FragmentCourseDetails.COURSE_ID_KEY, 0));

        CertificateActivity certificate = Robolectric.buildActivity(CertificateActivity.class, intent).setup().get();
        // Waits for the WebView's first load and keeps its URL.
        String page = await(() -> shadowOf(certificate.mCertificateWebView).getLastLoadedUrl());
        File folder = new File(certificate.getFilesDir(), "certificate");
        // The certificate page and its assets are copied into files/certificate and loaded from
        // there.
        assertEquals("file:///" + new File(folder, "certificate.html").getAbsolutePath(), page);
        assertTrue(new File(folder, "jquery.js").exists() && new File(folder, "iocl_certificate.jpg").exists());
        // DataInterface is the JavaScript bridge the page reads its data from; getUserData is
        // called by reflection on the registered object.
        Object bridge = shadowOf(certificate.mCertificateWebView).getJavascriptInterface("DataInterface");
        JSONObject data = new JSONObject((String) bridge.getClass().getMethod("getUserData").invoke(bridge));
        assertEquals("Asha Rao", data.getString("UserName"));
        assertEquals("Pump Calibration", data.getString("CourseTitle"));
        assertEquals("2026-02-14", data.getString("CompletionDate"));
        // The completion percentage arrives as a number, 80.
        assertEquals(80, data.getInt("percentage"));
        assertEquals("iocl_certificate.jpg", data.getString("certImgName"));

        // Saving goes through PdfDocument, so the shadow above writes the file.
        certificate.mSaveButton.performClick();
        // The file name joins the user's name and the course title with an underscore, under
        // Downloads/Certificates.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Certificates/Asha Rao_Pump Calibration.pdf");
        PdfReader reader = new PdfReader(saved.getPath());
        android.util.DisplayMetrics display = certificate.getResources().getDisplayMetrics();
        assertEquals(1, reader.getNumberOfPages());
        // There is a single page whose size matches the display in pixels, within half a point,
        // since the shadow keeps the size asked for.
        assertEquals(display.widthPixels, reader.getPageSize(1).getWidth(), 0.5);
        assertEquals(display.heightPixels, reader.getPageSize(1).getHeight(), 0.5);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's message is the location string followed by the saved file's name.
        assertEquals(certificate.getString(R.string.certificate_download_location) + saved.getName(),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        await(certificate::isFinishing);
    }
}
