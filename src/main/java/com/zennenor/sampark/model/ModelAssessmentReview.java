package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

/**
 * One question of the learner's last submitted attempt: the answer given and the right one.
 */
public class ModelAssessmentReview<T> {

    @SerializedName("questionText")
    private String questionText;

    @SerializedName("selectedAnswer")
    private String selectedAnswer;

    @SerializedName("correctAnswer")
    private String correctAnswer;

    @SerializedName("isCorrect")
    private boolean isCorrect;

    public String getQuestionText() {
        return questionText;
    }

    public String getSelectedAnswer() {
        return selectedAnswer;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public boolean isCorrect() {
        return isCorrect;
    }
}
