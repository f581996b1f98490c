/*
 * Drives the feedback form from start to finish under Robolectric. A test opens the course details
 * screen and taps a module's or the course's feedback button, takes the intent that was started,
 * builds FeedbackActivity from it, answers the questions and submits. Results are checked in three
 * places: the toast, the course-progress record the test server holds for the learner, and the
 * feedback icons after the course screen is paused and resumed so it reloads. Each test starts
 * signed in through the @Before method, and the helpers lean on CourseDetailsNewActivityTest for
 * opening, tab selection, rows and text.
 */
package com.zennenor.sampark.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.zennenor.sampark.AppTest;
import com.zennenor.sampark.R;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Feedback of course 802 and of its module 8201, opened by their feedback buttons. */
public class FeedbackActivityTest extends AppTest {
    /**
     * Application context, used to resolve string resources and to build intents.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signInAsLearner() throws Exception {
        signIn("asha.rao", "Asha@2026");
    }

    /**
     * Checks that the intent targets FeedbackActivity, then creates and sets it up. It returns
     * only once the submit button is visible, which the tests treat as the questions having
     * loaded; picking or typing earlier would find no question rows.
     */
    private static FeedbackActivity open(Intent intent) throws InterruptedException {
        assertStarts(FeedbackActivity.class, intent);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        await(() -> feedback.mButtonSubmit.getVisibility() == View.VISIBLE);
        return feedback;
    }

    /** Picks the option of the question at this position. */
    private static void pick(FeedbackActivity feedback, int question, String option) {
        // The question position is the child index in mLayoutQuestions, and each child holds its
        // own RadioGroup. Every button whose label equals the option is clicked, and none is
        // clicked if nothing matches, so a misspelt option silently leaves the question
        // unanswered.
        RadioGroup options = feedback.mLayoutQuestions.getChildAt(question).findViewById(R.id.radioFeedbackOptions);
        for (int i = 0; i < options.getChildCount(); i++) {
            if (((RadioButton) options.getChildAt(i)).getText().toString().equals(option)) options.getChildAt(i).performClick();
        }
    }

    /**
     * Returns the resource id the button's drawable was created from, so assertions compare mipmap
     * ids rather than bitmaps.
     */
    private static int icon(View button) {
        return shadowOf(((ImageView) button).getDrawable()).getCreatedFromResId();
    }

    /**
     * Reads the course's progress straight from the test server's data, keyed by the course id
     * string, so assertions see what was stored rather than what the screen shows.
     */
    private JsonObject record(String course) {
        return server.data.getAsJsonObject("courseProgress").getAsJsonObject("asha.rao").getAsJsonObject(course);
    }

    /**
     * Tab 1 holds the module list, and its first row is module 8201, as the started intent's extra
     * confirms.
     */
    private static View moduleRow(CourseDetailsNewActivity course) {
        CourseDetailsNewActivityTest.select(course, 1);
        RecyclerView modules = course.findViewById(R.id.recyclerModuleList);
        return CourseDetailsNewActivityTest.row(modules, 0);
    }

    private static void reload(ActivityController<CourseDetailsNewActivity> course) throws InterruptedException {
        // The model's hash is taken before the reload so the wait below can tell a fresh load from
        // the old one. Without it, the icon checks could read views built from data fetched before
        // submission.
        int before = course.get().modelCourseDetails.hashCode();
        course.pause().resume();
        await(() -> course.get().modelCourseDetails.hashCode() != before && course.get().tabLayout.getTabCount() > 0);
        CourseDetailsNewActivityTest.settle();
    }

    @Test
    public void moduleThenCourseFeedbackIsSubmittedAndTheirButtonsShowItDone() throws Exception {
        ActivityController<CourseDetailsNewActivity> course = CourseDetailsNewActivityTest.open(802);
        moduleRow(course.get()).findViewById(R.id.btnFeedback).performClick();
        Intent intent = nextStarted(course.get());
        assertEquals("8201", intent.getStringExtra("moduleId"));
        // The module id extra is checked before opening the form, so the form is tied to the
        // module rather than to the course.
        FeedbackActivity feedback = open(intent);
        // The trailing asterisk in the label marks a required question.
        assertEquals("Was the module clear? *", CourseDetailsNewActivityTest.text(feedback.mLayoutQuestions.getChildAt(0), R.id.textFeedbackQuestion));

        // Question 0 is answered by an option and question 1 by free text.
        pick(feedback, 0, "No");
        ((EditText) feedback.mLayoutQuestions.getChildAt(1).findViewById(R.id.editFeedbackAnswer)).setText("The density table");
        feedback.mButtonSubmit.performClick();
        // A successful submit finishes the activity, so waiting for isFinishing waits for the
        // server round trip.
        await(feedback::isFinishing);
        assertEquals(context.getString(R.string.feedback_submitted), ShadowToast.getTextOfLatestToast());
        JsonObject module = record("802").getAsJsonObject("modules").getAsJsonObject("8201");
        assertEquals("completed", module.get("feedbackStatus").getAsString());
        // Answers are stored in question order, so index 1 is the typed text.
        assertEquals("The density table", module.getAsJsonArray("feedbackAnswers").get(1).getAsJsonObject().get("answer").getAsString());

        reload(course);
        assertEquals(R.mipmap.feedback_completed, icon(moduleRow(course.get()).findViewById(R.id.btnFeedback)));
        // Tab 0 holds the course-level feedback button.
        CourseDetailsNewActivityTest.select(course.get(), 0);
        course.get().findViewById(R.id.buttonFeedback).performClick();
        intent = nextStarted(course.get());
        // The course button first asks the server whether feedback was already submitted, on a
        // path ending in the course id and 0.
        assertTrue(server.requests.contains("GET /api/v1/CourseFeedback/IsFeedbackSubmited/802/0"));
        assertEquals("61", intent.getStringExtra("feedbackId"));
        // A course-level intent carries a feedbackId and no moduleId, which is what sets it apart
        // from module feedback.
        assertFalse(intent.hasExtra("moduleId"));
        feedback = open(intent);
        pick(feedback, 0, "Useful");
        feedback.mButtonSubmit.performClick();
        await(feedback::isFinishing);
        assertEquals("completed", record("802").get("feedbackStatus").getAsString());

        reload(course);
        assertEquals(R.mipmap.feedback_completed, icon(course.get().findViewById(R.id.buttonFeedback)));
        // After both forms have been sent, the course's progress text reads completed.
        assertEquals("completed", CourseDetailsNewActivityTest.text(course.get().findViewById(R.id.courseTitleText).getRootView(), R.id.courseProgressText));
    }

    @Test
    public void requiredQuestionLeftEmptyKeepsTheFormFromGoing() throws Exception {
        // Built directly with the course and feedback ids, skipping the course screen.
        Intent intent = new Intent(context, FeedbackActivity.class).putExtra("courseID", "802").putExtra("feedbackId", "61");
        FeedbackActivity feedback = open(intent);
        ((EditText) feedback.mLayoutQuestions.getChildAt(1).findViewById(R.id.editFeedbackAnswer)).setText("More pictures");
        feedback.mButtonSubmit.performClick();
        // Lets the pending alert dialog appear before it is read.
        CourseDetailsNewActivityTest.settle();
        assertEquals(context.getString(R.string.answer_all_question),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertMsg)).getText().toString());
        assertFalse(feedback.isFinishing());
        // The refusal happens on the client: no submit request reaches the server and the record
        // gets no status.
        assertFalse(server.requests.contains("POST /api/v1/CourseFeedback/SubmitFeedback"));
        assertFalse(record("802").has("feedbackStatus"));
    }
}
