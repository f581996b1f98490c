/*
 * Holds the data for one evaluation preview. The header holds author, date, store, marks,
 * percentage, star rating, count of extreme violations and supervisor id, and a list of
 * per-question entries goes with it. Every value is stored and returned through plain accessors
 * with no checks or derived values, so the percentage is whatever a caller sets and is never
 * recomputed from the marks.
 */
package com.zennenor.sampark.model;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable lets the object go through Java serialization, which succeeds at
 * runtime only if the list held in previewQnAList and its ModelPreviewQnA items are serializable
 * as well.
 */
public class ModelEvaluationPreview implements Serializable {

    //modelPreviewHeader
    private String authName;
    private String evalDate;
    private String storeName;
    /**
     * Marks and percentage are strings, so any arithmetic on them must parse them first and handle
     * values that are null or not numeric.
     */
    private String totalMarks;
    private String marksObtained;
    private String percentage;
    /**
     * The three int header fields read 0 until their setters are called, so a caller cannot tell
     * an unset star rating, violation count or supervisor id from a stored 0.
     */
    private int starRating;
    private int countOfExtremeViolation;
    private int supervisorId;

    //modelPreviewQuestionList
    private List<ModelPreviewQnA> previewQnAList;

    public String getTotalMarks() {
        return totalMarks;
    }

    public void setTotalMarks(String totalMarks) {
        this.totalMarks = totalMarks;
    }

    public String getMarksObtained() {
        return marksObtained;
    }

    public void setMarksObtained(String marksObtained) {
        this.marksObtained = marksObtained;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public List<ModelPreviewQnA> getPreviewQnAList() {
        return previewQnAList;
    }

    public void setPreviewQnAList(List<ModelPreviewQnA> previewQnAList) {
        this.previewQnAList = previewQnAList;
    }

    public String getAuthName() {
        return authName;
    }

    public void setAuthName(String authName) {
        this.authName = authName;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getEvalDate() {
        return evalDate;
    }

    public void setEvalDate(String evalDate) {
        this.evalDate = evalDate;
    }

    public void setCountOfExtremeViolation(int countOfExtremeViolation) {
        this.countOfExtremeViolation = countOfExtremeViolation;
    }

    public void setStarRating(int starRating) {
        this.starRating = starRating;
    }

    public void setSupervisorId(int supervisorId) {
        this.supervisorId = supervisorId;
    }

    public int getCountOfExtremeViolation() {
        return countOfExtremeViolation;
    }

    public int getStarRating() {
        return starRating;
    }

    public int getSupervisorId() {
        return supervisorId;
    }
}
