/*
 * Drives the assessment flow of course 801 end to end under Robolectric. A details screen is built
 * from the intent that a course or module button sends, then started into the question screen,
 * answered option by option, and submitted into a result screen. The static helpers details,
 * begin, choose, submit and result chain in that order, each returning the next screen, and are
 * package-visible so other tests in the package can call them. Each test signs in first, then
 * checks both the text on screen and the progress record the test server keeps in server.data.
 */
package com.zennenor.sampark.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.zennenor.sampark.AppTest;
import com.zennenor.sampark.R;
import com.zennenor.sampark.service.CountdownTimerService;
import com.zennenor.sampark.utils.CommonFunctions;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Assessments of course 801, started as the course's and modules' buttons start them. */
public class AssessmentActivityTest extends AppTest {
    /**
     * Application context used to read expected string resources, so assertions compare against
     * the app's own text rather than copied literals.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signInAsLearner() throws Exception {
        // Every test needs a session, and record() reads the server's progress under this same
        // user name.
        signIn("asha.rao", "Asha@2026");
    }

    /** The extras a module's (or, with no module, the course's) assessment button sends. */
    static Intent detailsIntent(String moduleId, boolean pre, boolean content) {
        // Adaptive learning is always false here; the adaptive test takes its intent from the
        // course screen's own button instead.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssessmentDetailsActivity.class).putExtra("CourseId", "801")
                .putExtra("isPreAssessment", pre).putExtra("isContentAssessment", content).putExtra("isAdaptiveLearning", false);
        // A null moduleId leaves the extra out entirely, which requests a course-level assessment,
        // as the back-press and negative-marking tests do.
        return moduleId == null ? intent : intent.putExtra("moduleId", moduleId);
    }

    /**
     * Builds and fully sets up the details screen.
     */
    static AssessmentDetailsActivity details(Intent intent) throws InterruptedException {
        AssessmentDetailsActivity details = Robolectric.buildActivity(AssessmentDetailsActivity.class, intent).setup().get();
        // The progress bar going GONE is taken as the sign the assessment info has arrived, so
        // callers can read the text fields straight away.
        await(() -> details.mProgressBar.getVisibility() == View.GONE);
        return details;
    }

    /** Start, then OK on the timed-assessment warning; the first question is on screen. */
    static AssessmentActivity begin(AssessmentDetailsActivity details) throws InterruptedException {
        details.mButtonStart.performClick();
        // The started intent is passed on unchanged, so the question screen gets exactly the
        // extras the details screen chose.
        Intent intent = nextStarted(details);
        assertStarts(AssessmentActivity.class, intent);
        AssessmentActivity assessment = Robolectric.buildActivity(AssessmentActivity.class, intent).setup().get();
        // The timed-assessment warning must be confirmed before any question is shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        // A non-empty question counter marks the first question as loaded.
        await(() -> assessment.mQuestionNumber.getText().length() > 0);
        return assessment;
    }

    /** Taps the option with this text on the question on screen. */
    static void choose(AssessmentActivity assessment, String option) {
        // Rows are made through the adapter rather than read from the ListView's children, so
        // options not on screen can still be found.
        ListView list = assessment.mListOptions;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            View radio = row.findViewById(R.id.radioOption), check = row.findViewById(R.id.checkOption);
            // Each row holds both a radio and a check control and shows only one, so the single
            // helper serves both kinds of row.
            View shown = radio.getVisibility() == View.VISIBLE ? radio : check;
            if (((TextView) shown).getText().toString().equals(option)) {
                shown.performClick();
                return;
            }
        }
        // Failing here keeps a misspelt option from silently leaving the question unanswered.
        throw new AssertionError("no option " + option);
    }

    /** Submit, OK on the confirmation; the result screen that opens. */
    static AssessmentResultActivity submit(AssessmentActivity assessment) throws InterruptedException {
        assessment.mButtonSubmit.performClick();
        // The confirmation is the latest dialog, so it must be clicked before any other dialog
        // opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        return result(assessment);
    }

    /**
     * Used after an explicit submit and also when the screen submits by itself (timer or back
     * press); either way the question screen must be finishing as it hands over to the result
     * screen.
     */
    static AssessmentResultActivity result(AssessmentActivity assessment) throws InterruptedException {
        Intent intent = nextStarted(assessment);
        assertStarts(AssessmentResultActivity.class, intent);
        assertTrue(assessment.isFinishing());
        return Robolectric.buildActivity(AssessmentResultActivity.class, intent).setup().get();
    }

    /**
     * Progress stored by the test server for one course of the signed-in user; if the course is
     * absent, Gson's getAsJsonObject returns null and the caller's chained get throws.
     */
    private JsonObject record(String course) {
        return server.data.getAsJsonObject("courseProgress").getAsJsonObject("asha.rao").getAsJsonObject(course);
    }

    private String dialogMessage() {
        // Reads the app's custom alert layout; a latest dialog without R.id.alertMsg gives a
        // NullPointerException.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertMsg)).getText().toString();
    }

    @Test
    public void preAssessmentFromTheCourseIsGradedByTheServerAndOpensTheCourse() throws Exception {
        // Uses the course screen's button, so the extras come from the app itself and not from
        // detailsIntent.
        ActivityController<CourseDetailsNewActivity> course = CourseDetailsNewActivityTest.open(801);
        course.get().findViewById(R.id.buttonPreAssessment).performClick();
        AssessmentDetailsActivity details = details(nextStarted(course.get()));
        assertEquals("Fuel Quality", details.mTextTitle.getText().toString());
        assertEquals("Questions: 3", details.mTextQuestions.getText().toString());
        assertEquals("Time: 10 mins", details.mTextDuration.getText().toString());
        // This pass mark of 3 of 5 is what the result below is judged against.
        assertEquals("Pass mark: 3 of 5 marks", details.mTextPassMark.getText().toString());
        assertEquals("Attempts used: 0 of 2", details.mTextAttempts.getText().toString());

        AssessmentActivity assessment = begin(details);
        // The counter reads current over total: 1 of the 3 questions announced on the details
        // screen.
        assertEquals("1/3", assessment.mQuestionNumber.getText().toString());
        assertEquals("Which instrument measures fuel density?", assessment.mQuestionText.getText().toString());
        choose(assessment, "Hydrometer");
        assessment.mButtonNext.performClick();
        choose(assessment, "Sealed bottle"); // one of the two right options: no marks
        assessment.mButtonNext.performClick();
        // Submit is visible once the third of three questions is on screen.
        assertEquals(View.VISIBLE, assessment.mButtonSubmit.getVisibility());
        choose(assessment, "15 degrees");

        AssessmentResultActivity result = submit(assessment);
        // With the partial answer scoring nothing, Hydrometer and 15 degrees give 3 marks
        // together, which meets the pass mark of 3 of 5, hence Pass.
        assertEquals("Pass", result.mTextResult.getText().toString());
        assertEquals("3 of 5 marks", result.mTextMarks.getText().toString());
        assertEquals("completed", result.mTextStatus.getText().toString());
        // Two attempts are allowed and one is used, which leaves 1; after this pass, the retake
        // button is hidden.
        assertEquals("Attempts left: 1", result.mTextAttemptsLeft.getText().toString());
        assertEquals(View.GONE, result.mButtonRetake.getVisibility());
        assertEquals("completed", record("801").get("preAssessmentStatus").getAsString());

        // Pause then resume, then wait until the course model reports the pre-assessment
        // completed, before the module tab and launch button are read.
        course.pause().resume();
        await(() -> CommonFunctions.isCoursePreAssessmentCompleted(course.get().modelCourseDetails));
        CourseDetailsNewActivityTest.settle();
        CourseDetailsNewActivityTest.select(course.get(), 1);
        CourseDetailsNewActivityTest.row(course.get().findViewById(R.id.recyclerModuleList), 0).findViewById(R.id.btnLaunch).performClick();
        // Launching the first module of tab 1 starts an intent carrying the module's web address
        // as its data.
        assertEquals("https://www.example.org/density", nextStarted(course.get()).getDataString());
    }

    @Test
    public void whenTheTimeRunsOutTheAnswersGoByThemselves() throws Exception {
        // This is module 8102's content assessment with one question, answered here before the
        // timer runs out.
        AssessmentActivity assessment = begin(details(detailsIntent("8102", false, true)));
        choose(assessment, "Three months");
        // The question screen hands its limit to CountdownTimerService: 5 minutes is 5 × 60 × 1000
        // = 300000 ms.
        Intent timer = shadowOf(assessment).getNextStartedService();
        assertEquals(5 * 60 * 1000, timer.getIntExtra("timeInMillis", 0));
        // Robolectric does not run started services itself, so the service is built from the
        // captured intent and started by hand.
        Robolectric.buildService(CountdownTimerService.class, timer).create().startCommand(0, 1);
        // After one second of main looper time, 300 s minus 1 leaves 299 s, shown as 00:04:59; the
        // prefix also accepts any 00:04:5x.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(assessment.mQuestionTime.getText().toString().startsWith("00:04:5"));

        // Five more minutes pass the 300000 ms limit, so the screen shows the time-exhausted toast
        // and submits the chosen answer by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals(context.getString(R.string.timeExhausted), ShadowToast.getTextOfLatestToast());
        AssessmentResultActivity result = result(assessment);
        // 1 of 1 marks shows the answer chosen before expiry went with the automatic submit.
        assertEquals("1 of 1 marks", result.mTextMarks.getText().toString());
        // A content assessment sets the module's contentStatus; the graded module assessment in
        // the retake test sets assessmentStatus instead.
        assertEquals("completed", record("801").getAsJsonObject("modules").getAsJsonObject("8102").get("contentStatus").getAsString());
    }

    @Test
    public void adaptiveAssessmentCompletesTheModulesTheLearnerKnows() throws Exception {
        ActivityController<CourseDetailsNewActivity> course = CourseDetailsNewActivityTest.open(801);
        course.get().findViewById(R.id.buttonAdaptiveAssessment).performClick();
        Intent intent = nextStarted(course.get());
        // The course screen's adaptive button, unlike detailsIntent, sets isAdaptiveLearning to
        // true.
        assertTrue(intent.getBooleanExtra("isAdaptiveLearning", false));
        AssessmentDetailsActivity details = details(intent);
        assertEquals("Questions: 2", details.mTextQuestions.getText().toString());

        AssessmentActivity assessment = begin(details);
        // Adaptive questions come from their own endpoint for the whole course, and the answers go
        // to their own POST endpoint below.
        assertTrue(server.requests.contains("GET /api/v1/AssessmentQuestion/GetAdaptiveQuestions/801"));
        choose(assessment, "Hydrometer");
        assessment.mButtonNext.performClick();
        choose(assessment, "Once a year");
        AssessmentResultActivity result = submit(assessment);
        assertTrue(server.requests.contains("POST /api/v1/AssessmentQuestion/PostAdaptiveAssessment"));
        // One right and one wrong answer out of two questions gives 1 of 2, and the result screen
        // is told through IsAdaptive.
        assertEquals("1 of 2 marks", result.mTextMarks.getText().toString());
        assertTrue(result.getIntent().getBooleanExtra("IsAdaptive", false));
        JsonObject modules = record("801").getAsJsonObject("modules");
        // Module 8101 is marked completed, while 8102 gains no contentStatus key at all.
        assertEquals("completed", modules.getAsJsonObject("8101").get("contentStatus").getAsString());
        assertFalse(modules.getAsJsonObject("8102").has("contentStatus"));
    }

    @Test
    public void failedModuleAssessmentIsRetakenWhileAttemptsRemain() throws Exception {
        // Module 8101's graded (non-content) assessment: one question and two attempts.
        AssessmentActivity assessment = begin(details(detailsIntent("8101", false, false)));
        choose(assessment, "Lighter fuel");
        AssessmentResultActivity result = submit(assessment);
        // 0 of 1 marks is a Fail; one of two attempts used leaves 1.
        assertEquals("Fail", result.mTextResult.getText().toString());
        assertEquals("Attempts left: 1", result.mTextAttemptsLeft.getText().toString());

        // Retake starts the question screen directly, skipping the details screen, with the
        // module, the remaining attempts (1) and the duration (5) as extras.
        result.mButtonRetake.performClick();
        Intent again = nextStarted(result);
        assertStarts(AssessmentActivity.class, again);
        assertEquals("8101", again.getStringExtra("moduleID"));
        assertEquals(1, again.getIntExtra("attempts", 0));
        assertEquals(5, again.getIntExtra("duration", 0));
        // The question screen is built by hand from that intent, with the same warning dialog to
        // confirm.
        assessment = Robolectric.buildActivity(AssessmentActivity.class, again).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        // A final copy is needed because the lambda below cannot capture the reassigned assessment
        // variable.
        AssessmentActivity second = assessment;
        await(() -> second.mQuestionNumber.getText().length() > 0);
        choose(second, "Lighter fuel");
        result = submit(second);
        // The second fail uses the last attempt, so retake now only shows the no-attempts dialog.
        assertEquals("Attempts left: 0", result.mTextAttemptsLeft.getText().toString());
        result.mButtonRetake.performClick();
        assertEquals(context.getString(R.string.no_attempts_left), dialogMessage());
        assertEquals("failed", record("801").getAsJsonObject("modules").getAsJsonObject("8101").get("assessmentStatus").getAsString());

        // Reopening the details screen shows both attempts used and the last result, and offers a
        // review.
        AssessmentDetailsActivity details = details(detailsIntent("8101", false, false));
        assertEquals("Attempts used: 2 of 2", details.mTextAttempts.getText().toString());
        assertEquals("Last result: Fail, 0 of 1 marks", details.mTextLastResult.getText().toString());
        // The review button is awaited rather than asserted at once, since it appears only after
        // loading.
        await(() -> details.mButtonReview.getVisibility() == View.VISIBLE);
        details.mButtonReview.performClick();
        // One question gives one review row, holding the learner's answer and the right one.
        await(() -> details.mLayoutReview.getChildCount() == 1);
        assertEquals("Your answer: Lighter fuel", CourseDetailsNewActivityTest.text(details.mLayoutReview, R.id.reviewAnswer));
        assertEquals("Right answer: Denser fuel", CourseDetailsNewActivityTest.text(details.mLayoutReview, R.id.reviewCorrectAnswer));
        // With no attempts left, Start only shows the dialog and no activity is started.
        details.mButtonStart.performClick();
        assertEquals(context.getString(R.string.no_attempts_left), dialogMessage());
        assertEquals(null, shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void backAsksThenSubmitsTheAnswersGiven() throws Exception {
        AssessmentActivity assessment = begin(details(detailsIntent(null, true, false)));
        choose(assessment, "Hydrometer");
        // Back does not leave at once; it asks first, and confirming submits whatever has been
        // answered so far.
        assessment.onBackPressed();
        assertEquals(context.getString(R.string.go_back_from_assessment), dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        AssessmentResultActivity result = result(assessment);
        // Only the first question is answered, giving 2 marks, short of the pass mark of 3 of 5
        // that the first test reads for this pre-assessment.
        assertEquals("Fail", result.mTextResult.getText().toString());
        assertEquals("2 of 5 marks", result.mTextMarks.getText().toString());
    }

    @Test
    public void wrongAnswersLoseTheirShareUnderNegativeMarking() throws Exception {
        AssessmentDetailsActivity details = details(detailsIntent(null, false, false));
        // The details screen formats the negative-marking share, 25, into the app's string
        // resource.
        assertEquals(context.getString(R.string.assessment_negative_marking, "25"), details.mTextNegativeMarking.getText().toString());
        AssessmentActivity assessment = begin(details);
        choose(assessment, "A haze");
        assessment.mButtonNext.performClick();
        choose(assessment, "Sell at a discount");
        AssessmentResultActivity result = submit(assessment);
        // With wrong answers costing marks, the total ends at 3 of 8, a Fail, and the course-level
        // assessmentStatus is stored as failed.
        assertEquals("3 of 8 marks", result.mTextMarks.getText().toString());
        assertEquals("Fail", result.mTextResult.getText().toString());
        assertEquals("failed", record("801").get("assessmentStatus").getAsString());
    }

    @Test
    public void questionsOfAnAttemptNeverStartedDoNotLoadAndTheScreenCloses() throws Exception {
        // Built directly with hand-made extras, so no details screen started an attempt for
        // configuration 41 first.
        Intent intent = new Intent(context, AssessmentActivity.class).putExtra("courseID", "801").putExtra("moduleID", "0")
                .putExtra("assessmentConfigurationID", "41").putExtra("attempts", 2).putExtra("duration", 10).putExtra("isPreAssessment", true);
        AssessmentActivity assessment = Robolectric.buildActivity(AssessmentActivity.class, intent).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        // After the failed load the screen closes by itself and shows the server-error toast.
        await(assessment::isFinishing);
        assertEquals(context.getString(R.string.server_error), ShadowToast.getTextOfLatestToast());
        // No question was shown, so the countdown service was never started.
        assertEquals(null, shadowOf(assessment).getNextStartedService());
    }
}
