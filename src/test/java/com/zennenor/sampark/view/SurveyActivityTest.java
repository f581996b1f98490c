/*
 * Drives the survey flow through SurveyActivity and SurveyQuestionActivity. SurveyActivity lists
 * surveys, and clicking a row starts SurveyQuestionActivity with the chosen ModelSurvey, which
 * builds the questions into a LinearLayout. The test first checks that a required question left
 * empty is refused with a toast before any PostMultiple request. It then checks the answers the
 * server stored for the user, and finally that opening the same survey again only toasts after a
 * GET by survey id. The steps share one list, one question screen and the server's data, so their
 * order matters.
 */
package com.zennenor.sampark.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.zennenor.sampark.R;
import com.zennenor.sampark.model.ModelSurvey;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Extends SocialScreens for its row, count and text helpers.
 */
public class SurveyActivityTest extends SocialScreens {

    @Test
    public void answerASurveyTheServerKeepsTheAnswersARequiredOneLeftEmptyIsRefusedAndItIsDoneOnce() throws Exception {
        signIn("asha.rao", "Asha@2026");
        SurveyActivity surveys = Robolectric.buildActivity(SurveyActivity.class, new Intent()).setup().get();
        RecyclerView list = surveys.findViewById(R.id.recyclerSurveyList);
        // The list fills after the activity is set up, so the count is awaited; row() then lays
        // the list out at 480 by 6000 so row 0 has a view holder.
        await(() -> count(list) == 2);
        assertEquals("Canteen feedback", text(row(list, 0), R.id.surveySubject));

        row(list, 0).performClick();
        Intent next = nextStarted(surveys);
        assertStarts(SurveyQuestionActivity.class, next);
        assertEquals(1, ((ModelSurvey) next.getParcelableExtra("ModelSurvey")).getId());

        SurveyQuestionActivity survey = Robolectric.buildActivity(SurveyQuestionActivity.class, next).setup().get();
        LinearLayout questions = survey.findViewById(R.id.layoutSurveyQuestions);
        // Six children for three questions: each question is a title view followed by its input,
        // so question 1 sits at 0 and 1, question 2 at 2 and 3, and question 3 at 4 and 5, as the
        // indexes below use.
        await(() -> questions.getChildCount() == 6);
        assertEquals("1. How do you rate the food? *", ((android.widget.TextView) questions.getChildAt(0)).getText().toString());
        ((EditText) questions.getChildAt(5)).setText("More fruit, please");

        survey.findViewById(R.id.buttonSubmitSurvey).performClick();
        // Only the third, subjective answer is filled, so required question 1 blocks the submit
        // and no PostMultiple request reaches the server.
        assertEquals("Please answer question 1: it is required.", ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests.contains("POST /api/v1/SurveyManagement/SurveyResult/PostMultiple"));

        ((LinearLayout) questions.getChildAt(1)).getChildAt(0).performClick();     // "Good"
        ((LinearLayout) questions.getChildAt(3)).getChildAt(1).performClick();     // "Lunch"
        survey.findViewById(R.id.buttonSubmitSurvey).performClick();
        await(() -> survey.isFinishing());
        assertEquals(survey.getString(R.string.survey_submitted), ShadowToast.getTextOfLatestToast());
        JsonObject response = server.data.getAsJsonArray("surveyResponses").get(0).getAsJsonObject();
        assertEquals("asha.rao", response.get("userId").getAsString());
        // Selection answers carry a list of option ids, while the subjective one carries its text
        // in subjectiveAnswer instead.
        assertEquals("[{\"surveyQuestionId\":31,\"section\":\"Canteen\",\"optionType\":\"SingleSelection\",\"surveyOptionId\":[311]},"
                + "{\"surveyQuestionId\":32,\"section\":\"Canteen\",\"optionType\":\"MultipleSelection\",\"surveyOptionId\":[322]},"
                + "{\"surveyQuestionId\":33,\"section\":\"Canteen\",\"optionType\":\"Subjective\",\"subjectiveAnswer\":\"More fruit, please\"}]",
                response.get("answers").toString());

        // The same row once more: the app asks the server for the survey by id, toasts that it was
        // already answered and starts no activity.
        row(list, 0).performClick();
        await(() -> surveys.getString(R.string.err_check_survey_exist).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(surveys).getNextStartedActivity());
        assertTrue(server.requests.contains("GET /api/v1/SurveyManagement/GetBySurveyId/1"));
    }
}
