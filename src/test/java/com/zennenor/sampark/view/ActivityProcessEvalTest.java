/*
 * Drives a store process evaluation from its first screen under Robolectric. startEvaluation
 * chooses a store, today's date and a supervisor, then starts the questions screen and stores it
 * in the questions field. The tests answer, skip and mark questions as not applicable through the
 * option list and the Next, Prev, NA and Submit buttons. After submission they check the preview
 * passed to the post-submit screen and the result the test server stored. Each helper works on the
 * questions field, so startEvaluation must run first in every test.
 */
package com.zennenor.sampark.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zennenor.sampark.AppTest;
import com.zennenor.sampark.R;
import com.zennenor.sampark.model.ModelEvaluationPreview;
import com.zennenor.sampark.model.ModelPreviewQnA;
import java.time.LocalDate;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Start an evaluation from its first screen (as the home screen would) and submit it. */
public class ActivityProcessEvalTest extends AppTest {
    /**
     * Set by startEvaluation and read by every helper below.
     */
    private ActivityProcessEvalQuestions questions;

    /** Chooses the store, today's date and a supervisor, starts: the questions screen, loaded. */
    private Intent startEvaluation() throws Exception {
        signIn("asha.rao", "Asha@2026");
        ActivityProcessEval eval = Robolectric.buildActivity(ActivityProcessEval.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityProcessEval.class)).setup().get();
        Spinner stores = eval.findViewById(R.id.selectStoreSpinner);
        // The store spinner and the evaluation's author are loaded asynchronously, so the test
        // waits for both before touching the form.
        await(() -> stores.getAdapter() != null && text(eval, R.id.auther).equals("Quality Cell"));
        assertEquals("Retail Outlet Process Evaluation", text(eval, R.id.eval_title));
        // Position 1 is expected to be the store that the intent later carries, with name "Ring
        // Road Outlet" and branchId 12.
        stores.setSelection(1);

        eval.findViewById(R.id.button_select_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate today = LocalDate.now();
        // DatePicker months are zero-based while LocalDate months are 1-based, hence the minus
        // one.
        picker.updateDate(today.getYear(), today.getMonthValue() - 1, today.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        AutoCompleteTextView supervisor = eval.findViewById(R.id.supervisorName);
        supervisor.setText("ravi");
        // The search action starts the supervisor lookup, and the test waits for exactly one
        // suggestion.
        supervisor.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> supervisor.getAdapter() != null && supervisor.getAdapter().getCount() == 1);
        assertEquals("ravi.kumar", supervisor.getAdapter().getItem(0));
        // After the suggestion at position 0 is chosen, the field must show a display name rather
        // than the user id from the list.
        supervisor.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals("Ravi Kumar", supervisor.getText().toString());

        eval.findViewById(R.id.buttonStartEval).performClick();
        Intent intent = nextStarted(eval);
        assertStarts(ActivityProcessEvalQuestions.class, intent);
        assertEquals("Ring Road Outlet", intent.getStringExtra("storeName"));
        assertEquals(12, intent.getIntExtra("branchId", 0));
        // The evaluation date is expected in LocalDate.toString form, that is ISO year-month-day.
        assertEquals(today.toString(), intent.getStringExtra("evalDate"));
        questions = Robolectric.buildActivity(ActivityProcessEvalQuestions.class, intent).setup().get();
        // The questions screen is ready once the first question's text is non-empty.
        await(() -> !text(questions, R.id.questionText).isEmpty());
        return intent;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void assertQuestion(String number, String text) {
        assertEquals(number, text(questions, R.id.questionNumber));
        assertEquals(text, text(questions, R.id.questionText));
    }

    /** Taps the option row's radio button (single selection) or check box (multiple selection). */
    private void choose(int position, boolean multiple) {
        ListView list = questions.findViewById(R.id.listOptions);
        // The row is built from the adapter with no recycled view, rather than taken from the
        // ListView's children.
        View row = list.getAdapter().getView(position, null, list);
        View button = row.findViewById(multiple ? R.id.checkOption : R.id.radioOption);
        // Asserting visibility first makes a single/multiple mismatch fail here instead of
        // clicking a hidden control.
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
    }

    private void click(int id) {
        questions.findViewById(id).performClick();
        // Idling the main looper runs posted UI updates before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertMsg)).getText().toString();
    }

    private static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnPositive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void answersSkipsAndSubmitsAnEvaluationThatTheServerScores() throws Exception {
        startEvaluation();
        // The total starts as the sum over all questions, here 25.
        assertEquals("/ 25", text(questions, R.id.textQuestiontotalMarks));

        assertQuestion("1", "Is the forecourt clean and free of spills?");
        choose(0, false);
        // The shown marks are a running sum over the evaluation: 10.0 after question 1.
        assertEquals("10.0", text(questions, R.id.textQuestionMarks));
        click(R.id.buttonNext);

        assertQuestion("2", "Is the air filling machine working?");
        click(R.id.btnNA);
        confirmDialog();
        // Marking question 2 as not applicable removes its marks from the total, 25 to 20, so it
        // was worth 5.
        assertEquals("/ 20", text(questions, R.id.textQuestiontotalMarks));
        click(R.id.buttonNext);

        assertQuestion("3", "Which safety signs are displayed?");
        choose(0, true);
        choose(1, true);
        // With both check boxes ticked, the running sum is 16.0, that is 10 plus 6 for question 3.
        assertEquals("16.0", text(questions, R.id.textQuestionMarks));
        click(R.id.buttonNext);

        assertQuestion("4", "How did the staff greet the customers?");
        ((EditText) questions.findViewById(R.id.subjectiveassesment)).setText("Greeted every customer by name");
        click(R.id.buttonNext);

        assertQuestion("5", "Was the zero reading shown before fuelling?");
        click(R.id.buttonNext);

        assertQuestion("6", "Was fuel sold in loose containers?");
        choose(1, false);
        // This answer takes 2 away, 16.0 to 14.0, and it is the one counted as an extreme
        // violation in the preview.
        assertEquals("14.0", text(questions, R.id.textQuestionMarks));
        assertEquals(View.VISIBLE, questions.findViewById(R.id.buttonSubmit).getVisibility());
        click(R.id.buttonSubmit);
        // Question 5 was skipped, so the dialog lists the unanswered numbers in brackets at its
        // end; confirming only dismisses it and leaves the screen on question 6.
        assertTrue(dialogMessage(), dialogMessage().endsWith("[5]"));
        confirmDialog();

        click(R.id.buttonPrev);
        assertQuestion("5", "Was the zero reading shown before fuelling?");
        choose(1, false);
        ((EditText) questions.findViewById(R.id.editReview)).setText("Show the zero reading first");
        // Once every question is answered or not applicable, Submit and its confirmation start the
        // post-submit screen.
        click(R.id.buttonNext);
        click(R.id.buttonSubmit);
        confirmDialog();

        Intent submitted = nextStarted(questions);
        assertStarts(ActivityPostEvalSubmit.class, submitted);
        assertTrue(questions.isFinishing());
        assertEquals("Ravi Kumar", submitted.getStringExtra("auditDoneInPresence"));
        ModelEvaluationPreview preview = (ModelEvaluationPreview) submitted.getSerializableExtra("previewData");
        assertEquals("14.0", preview.getMarksObtained());
        // The total is 20 because the not-applicable question no longer counts.
        assertEquals("20", preview.getTotalMarks());
        assertEquals(3, preview.getStarRating());
        assertEquals(1, preview.getCountOfExtremeViolation());
        // Five entries, one for each question that was not marked not applicable.
        assertEquals(5, preview.getPreviewQnAList().size());
        // Index 1 is question 3, because question 2 was dropped.
        ModelPreviewQnA multiple = preview.getPreviewQnAList().get(1);
        assertEquals("No smoking, Switch off engine", multiple.getGivenAnswer());

        JsonArray results = server.data.getAsJsonArray("processEvalResults");
        assertEquals(1, results.size());
        JsonObject result = results.get(0).getAsJsonObject();
        assertEquals("Ring Road Outlet", result.get("storeName").getAsString());
        assertEquals(14, result.get("obtainedMarks").getAsInt());
        assertEquals(20, result.get("totalMarks").getAsInt());
        assertEquals(3, result.get("starRating").getAsInt());
        assertEquals(1, result.get("countOfExtremeViolation").getAsInt());
        JsonArray answers = result.getAsJsonArray("answers");
        StringBuilder ids = new StringBuilder();
        for (JsonElement answer : answers) ids.append(answer.getAsJsonObject().get("questionId")).append(' ');
        // Answers follow question order, and question 102, the not-applicable one, is absent.
        assertEquals("101 103 104 105 106 ", ids.toString());
        // A multiple-selection answer stores its option ids as a JSON array.
        assertEquals("[1031,1032]", answers.get(1).getAsJsonObject().get("optionAnswerId").toString());
        assertEquals("Greeted every customer by name", answers.get(2).getAsJsonObject().get("selectedAnswer").getAsString());
        // Index 3 is question 5, whose improvement text comes from the review field.
        assertEquals("Show the zero reading first", answers.get(3).getAsJsonObject().get("improvementAnswer").getAsString());
    }

    @Test
    public void notApplicableOnASubjectiveQuestionLeavesThatQuestionOut() throws Exception {
        startEvaluation();
        // Next moves on even when the question is unanswered: three taps go from question 1 to
        // question 4.
        click(R.id.buttonNext);
        click(R.id.buttonNext);
        click(R.id.buttonNext);
        assertQuestion("4", "How did the staff greet the customers?");
        click(R.id.btnNA);
        confirmDialog();
        click(R.id.buttonNext);
        click(R.id.buttonNext);

        click(R.id.buttonSubmit);
        // Question 4, marked not applicable, is missing from the unanswered list, while every
        // other skipped question is named.
        assertTrue(dialogMessage(), dialogMessage().endsWith("[1, 2, 3, 5, 6]"));
    }

    @Test
    public void aQuestionOfAnEarlierCategoryFetchedLastDoesNotEndTheEvaluation() throws Exception {
        // Forecourt's first question fetched last: Next still reaches every later tab, Submit only at the end.
        JsonArray fetched = server.data.getAsJsonArray("processEvalQuestions");
        // Moves the first fetched question to the end of the server's list before the evaluation
        // loads.
        fetched.add(fetched.remove(0));
        startEvaluation();
        // Question numbers follow fetch order, so the moved question is now number 6, while Next
        // walks the categories in order.
        assertQuestion("1", "Is the air filling machine working?");
        click(R.id.buttonNext);
        click(R.id.buttonNext);
        assertQuestion("6", "Is the forecourt clean and free of spills?");
        // Submit stays hidden on the moved question because later categories are still ahead.
        assertEquals(View.INVISIBLE, questions.findViewById(R.id.buttonSubmit).getVisibility());

        click(R.id.buttonNext);
        assertQuestion("3", "How did the staff greet the customers?");
        click(R.id.buttonNext);
        assertQuestion("4", "Was the zero reading shown before fuelling?");
        assertEquals(View.INVISIBLE, questions.findViewById(R.id.buttonSubmit).getVisibility());
        click(R.id.buttonNext);
        assertQuestion("5", "Was fuel sold in loose containers?");
        // Submit appears only on the last question of the last category.
        assertEquals(View.VISIBLE, questions.findViewById(R.id.buttonSubmit).getVisibility());
    }

    @Test
    public void notApplicableAfterAViolationTakesThatViolationOutOfTheCount() throws Exception {
        // A violating answer on a question then skipped with NA leaves no violation in the preview.
        server.data.getAsJsonArray("processEvalQuestions").get(5).getAsJsonObject().addProperty("isAllowNA", true);
        startEvaluation();
        choose(0, false);
        click(R.id.buttonNext);
        choose(0, false);
        click(R.id.buttonNext);
        choose(0, true);
        choose(1, true);
        click(R.id.buttonNext);
        ((EditText) questions.findViewById(R.id.subjectiveassesment)).setText("Greeted every customer by name");
        click(R.id.buttonNext);
        choose(0, false);
        click(R.id.buttonNext);

        assertQuestion("6", "Was fuel sold in loose containers?");
        choose(1, false);
        // With every earlier answer at full marks, the violating answer brings the running sum
        // from 25 to 23.0.
        assertEquals("23.0", text(questions, R.id.textQuestionMarks));
        click(R.id.btnNA);
        confirmDialog();
        // Marking the question not applicable after the answer restores 25.0 and, as the preview
        // shows, clears its violation as well.
        assertEquals("25.0", text(questions, R.id.textQuestionMarks));
        click(R.id.buttonSubmit);
        confirmDialog();

        ModelEvaluationPreview preview = (ModelEvaluationPreview) nextStarted(questions).getSerializableExtra("previewData");
        assertEquals("25.0", preview.getMarksObtained());
        assertEquals(0, preview.getCountOfExtremeViolation());
    }
}
