/*
 * Drives the quiz corner under Robolectric. One test fetches the quiz list, opens a quiz, answers
 * its three questions and submits them. It then inspects the attempt stored by the test server,
 * checks the right and wrong marks of review mode, and confirms that a second attempt at the same
 * quiz is refused with a toast. The other test stops the server to check that a failed list fetch
 * still hides the progress bar. The choose and mark helpers build option rows from the list
 * adapter of whichever question is shown.
 */
package com.zennenor.sampark.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.zennenor.sampark.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ActivityQuizCornerTest extends SocialScreens {

    /** Clicks the radio button or checkbox of option position on the question shown. */
    private static void choose(SocialQuizQuestionsActivity quiz, int position) {
        ListView options = quiz.findViewById(R.id.listOptions);
        View row = options.getAdapter().getView(position, null, options);
        // A visible radio button means a single-choice question; otherwise the row's check box is
        // used.
        View button = row.findViewById(R.id.radioOption).getVisibility() == View.VISIBLE ? row.findViewById(R.id.radioOption) : row.findViewById(R.id.checkOption);
        button.performClick();
    }

    /** The review mark of option position on the question shown ("" when it has none). */
    private static String mark(SocialQuizQuestionsActivity quiz, int position) {
        ListView options = quiz.findViewById(R.id.listOptions);
        View result = options.getAdapter().getView(position, null, options).findViewById(R.id.optionResult);
        // The result mark is hidden for options that are neither the chosen wrong one nor the
        // right one, and those read as "".
        return result.getVisibility() == View.VISIBLE ? text(result, R.id.optionResult) : "";
    }

    @Test
    public void takeAQuizTheServerMarksItTheReviewShowsRightAndWrongAndItCannotBeTakenAgain() throws Exception {
        signIn("asha.rao", "Asha@2026");
        ActivityQuizCorner corner = Robolectric.buildActivity(ActivityQuizCorner.class, new Intent()).setup().get();
        RecyclerView quizzes = corner.findViewById(R.id.recycleQuizList);
        await(() -> count(quizzes) == 2);
        assertEquals("Safety at the pump", text(row(quizzes, 0), R.id.quizTitle));

        row(quizzes, 0).performClick();
        Intent next = nextStarted(corner);
        assertStarts(SocialQuizQuestionsActivity.class, next);
        // The quiz id travels as an int extra; the default 0 would mean it is missing.
        assertEquals(1, next.getIntExtra("QuizId", 0));

        SocialQuizQuestionsActivity quiz = Robolectric.buildActivity(SocialQuizQuestionsActivity.class, next).setup().get();
        await(() -> quiz.findViewById(R.id.layout_quiz_question).getVisibility() == View.VISIBLE);
        // The question number is found through the decor view because the text helper takes a
        // View.
        assertEquals("Question 1 of 3", text(quiz.getWindow().getDecorView(), R.id.questionNumber));
        // The first question offers neither Prev nor Submit.
        assertEquals(View.INVISIBLE, quiz.findViewById(R.id.buttonPrev).getVisibility());
        assertEquals(View.GONE, quiz.findViewById(R.id.buttonSubmit).getVisibility());
        choose(quiz, 0);                                   // "Water": wrong
        quiz.findViewById(R.id.buttonNext).performClick();
        choose(quiz, 0);                                   // "Helmet" and "Safety shoes": right
        choose(quiz, 1);
        quiz.findViewById(R.id.buttonNext).performClick();
        // On a single-choice question, picking option 1 and then option 0 leaves only the last
        // choice; Next disappears on the last question.
        choose(quiz, 1);                                   // "Every five years", then "Every month": right
        choose(quiz, 0);
        assertEquals(View.INVISIBLE, quiz.findViewById(R.id.buttonNext).getVisibility());
        quiz.findViewById(R.id.buttonSubmit).performClick();

        await(() -> quiz.findViewById(R.id.layout_quiz_success).getVisibility() == View.VISIBLE);
        // Only the first question was answered wrongly, giving 2 of 3.
        assertEquals("You scored 2 out of 3.", text(quiz.getWindow().getDecorView(), R.id.quizScore));
        JsonObject attempt = server.data.getAsJsonArray("quizAttempts").get(0).getAsJsonObject();
        assertEquals("asha.rao", attempt.get("userId").getAsString());
        assertEquals(2, attempt.get("marksObtained").getAsInt());
        // Stored answers are keyed by question id as a string, and each value is an array of
        // chosen option ids.
        assertEquals("[131]", attempt.getAsJsonObject("answers").get("13").toString());

        quiz.findViewById(R.id.button_review_quiz).performClick();
        await(() -> quiz.findViewById(R.id.layout_quiz_question).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.buttonCloseQuizReview).getVisibility());
        assertEquals(View.GONE, quiz.findViewById(R.id.buttonSubmit).getVisibility());
        // Review reopens on the first question, where option 0 was the wrong choice, option 1 is
        // the right answer and option 2 carries no mark.
        assertEquals("Wrong answer", mark(quiz, 0));
        assertEquals("Right answer", mark(quiz, 1));
        assertEquals("", mark(quiz, 2));
        quiz.findViewById(R.id.buttonCloseQuizReview).performClick();
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.layout_quiz_success).getVisibility());
        quiz.findViewById(R.id.button_goto_quiz).performClick();
        // Leaving the success page finishes the quiz screen, returning to the list.
        assertEquals(true, quiz.isFinishing());

        row(quizzes, 0).performClick();
        // The second tap on the same quiz shows the already-taken error toast and starts no
        // screen.
        await(() -> ShadowToast.getTextOfLatestToast());
        assertEquals(corner.getString(R.string.err_check_quiz_exist), ShadowToast.getTextOfLatestToast());
        assertNull(org.robolectric.Shadows.shadowOf(corner).getNextStartedActivity());
    }

    @Test
    public void aListThatCannotBeFetchedDoesNotLeaveTheSpinnerTurning() throws Exception {
        signIn("asha.rao", "Asha@2026");
        // The server is stopped before the list screen is created, so its list request fails; the
        // test passes only once the progress bar is gone.
        server.stop();
        ActivityQuizCorner corner = Robolectric.buildActivity(ActivityQuizCorner.class, new Intent()).setup().get();
        await(() -> corner.findViewById(R.id.progressBar).getVisibility() == View.GONE);
    }
}
