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

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public String getSelectedAnswer() {
        return selectedAnswer;
    }

    public void setSelectedAnswer(String selectedAnswer) {
        this.selectedAnswer = selectedAnswer;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public boolean isCorrect() {
        return isCorrect;
    }

    public void setCorrect(boolean correct) {
        this.isCorrect = correct;
    }
}
