/*
 * Plain serializable holder of one answered question for preview: question text and type, the
 * given answer, a review of that answer, and a subjective answer.
 */
package com.zennenor.sampark.model;

import java.io.Serializable;

/**
 * Java serialization covers this class because every field is a String. It declares no
 * serialVersionUID, so the default one computed from the class applies.
 */
public class ModelPreviewQnA implements Serializable {

    private String questionText;

    private String questionType;

    private String givenAnswer;

    private String answerReview;

    /**
     * Kept apart from givenAnswer, and nothing in this class decides which of the two a given
     * questionType uses.
     */
    private String subjectiveAnswer;

    public String getQuestionText() {
        return questionText;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getGivenAnswer() {
        return givenAnswer;
    }

    public void setGivenAnswer(String givenAnswer) {
        this.givenAnswer = givenAnswer;
    }

    public String getAnswerReview() {
        return answerReview;
    }

    public void setAnswerReview(String answerReview) {
        this.answerReview = answerReview;
    }

    public String getSubjectiveAnswer() {
        return subjectiveAnswer;
    }

    public void setSubjectiveAnswer(String subjectiveAnswer) {
        this.subjectiveAnswer = subjectiveAnswer;
    }
}
