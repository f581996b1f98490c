/*
 * Builds a fixed evaluation result with one single-selection, one multi-selection and one
 * subjective answer, opens the post-submit summary screen with it, and follows each of its
 * buttons. The preview button's intent is fed straight into the preview screen. That screen's
 * views, list rows and exported PDF are then checked against the result. The cancel and close
 * buttons must both start the home screen and finish the screen they are on.
 */
package com.zennenor.sampark.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.zennenor.sampark.AppTest;
import com.zennenor.sampark.R;
import com.zennenor.sampark.model.ModelEvaluationPreview;
import com.zennenor.sampark.model.ModelPreviewQnA;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** After a submission: the summary screen's preview, its PDF export, and the ways home. */
public class ActivityEvaluationPreviewTest extends AppTest {
    /**
     * Application context, used to build the intent and to find the external files directory the
     * PDF lands in.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private static ModelPreviewQnA qnA(String question, String type, String answer, String review) {
        ModelPreviewQnA qnA = new ModelPreviewQnA();
        qnA.setQuestionText(question);
        qnA.setQuestionType(type);
        // Subjective answers go into the subjective field and every other type into the
        // given-answer field, so the preview has to read both; row 2 checks the subjective one.
        if (type.equals("Subjective")) qnA.setSubjectiveAnswer(answer); else qnA.setGivenAnswer(answer);
        qnA.setAnswerReview(review);
        return qnA;
    }

    /** The summary screen as ActivityProcessEvalQuestions starts it after the server took the result. */
    private ActivityPostEvalSubmit submitted() {
        // Three stars and one extreme violation must appear as "3 Star" and "1" on the preview
        // screen.
        ModelEvaluationPreview preview = new ModelEvaluationPreview();
        preview.setAuthName("Quality Cell");
        preview.setStoreName("Ring Road Outlet");
        preview.setEvalDate("2026-03-05");
        preview.setMarksObtained("14.0");
        preview.setTotalMarks("20");
        preview.setStarRating(3);
        preview.setCountOfExtremeViolation(1);
        List<ModelPreviewQnA> list = new ArrayList<>();
        list.add(qnA("Is the forecourt clean and free of spills?", "SingleSelection", "Yes", "Mop the pump island"));
        list.add(qnA("Which safety signs are displayed?", "MultiSelection", "No smoking, Switch off engine", ""));
        list.add(qnA("How did the staff greet the customers?", "Subjective", "Greeted every customer by name", ""));
        preview.setPreviewQnAList(list);
        Intent intent = new Intent(context, ActivityPostEvalSubmit.class)
                .putExtra("previewData", preview).putExtra("auditDoneInPresence", "Ravi Kumar");
        return Robolectric.buildActivity(ActivityPostEvalSubmit.class, intent).setup().get();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of one view in the list's row at that position, as the list binds it. */
    @SuppressWarnings("unchecked")
    private static String row(RecyclerView rows, int position, int id) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rows.getAdapter();
        // View type 0 and a fresh holder: the row is bound without any layout, so no rows need to
        // be visible.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, 0);
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void previewShowsTheAnswersAndExportsThemToAPdf() throws Exception {
        ActivityPostEvalSubmit post = submitted();
        post.findViewById(R.id.button_preview_eval).performClick();
        Intent next = nextStarted(post);
        assertStarts(ActivityEvaluationPreview.class, next);
        ActivityEvaluationPreview preview = Robolectric.buildActivity(ActivityEvaluationPreview.class, next).setup().get();
        // One idle runs anything the preview posted during start before its views are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Ravi Kumar", text(preview, R.id.auditInPresenseOf));
        assertEquals("Ring Road Outlet", text(preview, R.id.storeName));
        assertEquals("3 Star", text(preview, R.id.starRating));
        assertEquals("1", text(preview, R.id.extremeViolationCount));
        RecyclerView rows = preview.findViewById(R.id.recyclerPreviewEval);
        assertEquals(3, rows.getAdapter().getItemCount());
        // Rows are numbered from position plus one, so position 1 reads "2.".
        assertEquals("2. Which safety signs are displayed?", row(rows, 1, R.id.previewQuestion));
        assertEquals("No smoking, Switch off engine", row(rows, 1, R.id.previewAnswer));
        assertEquals("Greeted every customer by name", row(rows, 2, R.id.previewAnswer));

        preview.findViewById(R.id.btnExportToPdf).performClick();
        Intent view = nextStarted(preview);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The PDF is handed to a viewer through the app's FileProvider authority rather than as a
        // file path.
        assertEquals("com.zennenor.sampark.fileprovider", view.getData().getAuthority());
        File[] pdfs = context.getExternalFilesDir(null).listFiles((dir, name) -> name.endsWith("_Evaluation.pdf"));
        // Only one file ends in _Evaluation.pdf, so the export wrote exactly one, and the viewer's
        // URI path ends with its name.
        assertEquals(1, pdfs.length);
        assertTrue(view.getData().getPath().endsWith(pdfs[0].getName()));
        PdfReader reader = new PdfReader(pdfs[0].getPath());
        StringBuilder pdf = new StringBuilder();
        // PdfReader pages are numbered from 1; the text of every page is joined.
        for (int page = 1; page <= reader.getNumberOfPages(); page++) pdf.append(new PdfTextExtractor(reader).getTextFromPage(page));
        // Line breaks from the PDF layout become single spaces, so a question, its answer and its
        // review can be matched as one phrase.
        String all = pdf.toString().replaceAll("\\s+", " ");
        assertTrue(all, all.contains("Audit done in presence of: Ravi Kumar"));
        assertTrue(all, all.contains("Que: 1. Is the forecourt clean and free of spills? Answer: Yes Review: Mop the pump island"));
        assertTrue(all, all.contains("Que: 3. How did the staff greet the customers? Answer: Greeted every customer by name"));
        assertTrue(all, all.contains("Star Rating: 3 Star"));

        preview.findViewById(R.id.btnCancelPreview).performClick();
        assertStarts(HomePageActivity.class, nextStarted(preview));
        // Cancel both starts the home screen and finishes the preview.
        assertTrue(preview.isFinishing());
    }

    @Test
    public void closingAfterSubmitGoesHome() throws Exception {
        ActivityPostEvalSubmit post = submitted();
        post.findViewById(R.id.button_close_eval).performClick();
        assertStarts(HomePageActivity.class, nextStarted(post));
        assertTrue(post.isFinishing());
    }
}
