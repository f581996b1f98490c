package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Sent with the quiz's answers; the server answers with the same record and the marks it gave.
 */
public class ModelQuizAnswersMaster<T> {

    @SerializedName("quizId")
    private int quizId;

    @SerializedName("answers")
    private List<ModelSubmitAssessmentOptions> answers;

    @SerializedName("marksObtained")
    private int marksObtained;

    @SerializedName("totalMarks")
    private int totalMarks;

    public void setQuizId(int quizId) {
        this.quizId = quizId;
    }

    public void setAnswers(List<ModelSubmitAssessmentOptions> answers) {
        this.answers = answers;
    }

    public int getMarksObtained() {
        return marksObtained;
    }

    public int getTotalMarks() {
        return totalMarks;
    }
}
