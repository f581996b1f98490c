/*
 * Request body for submitting an evaluation. It carries several identifiers, the attempt count,
 * total and obtained marks, the obtained percentage, a violation count, a star rating, and one
 * ModelSubmitEvaluationOption per answered question. Every value goes in through setters and out
 * through Gson under its annotated key. The class does no computing or checking, so keeping
 * obtainedMarks, totalMarks and obtainedPercentage consistent is left to the caller.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelSubmitEvaluation {

    @SerializedName("managementId")
    private int managementId;

    @SerializedName("transactionId")
    private String transactionId;

    /**
     * A boxed Integer, so userId can stay null, whereas the int ids default to 0.
     */
    @SerializedName("userId")
    private Integer userId;

    @SerializedName("noOfAttempts")
    private int noOfAttempts;

    @SerializedName("totalMarks")
    private int totalMarks;

    /**
     * The obtained values are doubles and can be fractional: 7.5 obtained out of a totalMarks of
     * 10 gives 75.0 percent. totalMarks itself stays an int.
     */
    @SerializedName("obtainedPercentage")
    private double obtainedPercentage;

    @SerializedName("obtainedMarks")
    private double obtainedMarks;

    @SerializedName("branchId")
    private int branchId;

    /**
     * Sent under "aPIPostQuestionDetails", the same key ModelSubmitAssessment uses for its answer
     * list, although the Java field has a different name. The explicit null is the same as the
     * default.
     */
    @SerializedName("aPIPostQuestionDetails")
    private List<ModelSubmitEvaluationOption> evaluationOptionList = null;

    @SerializedName("countOfExtremeViolation")
    private int countOfExtremeViolation;

    public int getManagementId() {
        return managementId;
    }

    public void setManagementId(int managementId) {
        this.managementId = managementId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public int getNoOfAttempts() {
        return noOfAttempts;
    }

    public void setNoOfAttempts(int noOfAttempts) {
        this.noOfAttempts = noOfAttempts;
    }

    public int getTotalMarks() {
        return totalMarks;
    }

    public void setTotalMarks(int totalMarks) {
        this.totalMarks = totalMarks;
    }

    public double getObtainedPercentage() {
        return obtainedPercentage;
    }

    public void setObtainedPercentage(double obtainedPercentage) {
        this.obtainedPercentage = obtainedPercentage;
    }

    public double getObtainedMarks() {
        return obtainedMarks;
    }

    public void setObtainedMarks(double obtainedMarks) {
        this.obtainedMarks = obtainedMarks;
    }

    public List<ModelSubmitEvaluationOption> getEvaluationOptionList() {
        return evaluationOptionList;
    }

    public void setEvaluationOptionList(List<ModelSubmitEvaluationOption> evaluationOptionList) {
        this.evaluationOptionList = evaluationOptionList;
    }


    /**
     * branchId has a setter but no getter here, so its value leaves the object only through
     * serialization.
     */
    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    public int getCountOfExtremeViolation() {
        return countOfExtremeViolation;
    }

    public void setCountOfExtremeViolation(int countOfExtremeViolation) {
        this.countOfExtremeViolation = countOfExtremeViolation;
    }


    /**
     * These fields are declared after the methods but serialize like the others, because Gson
     * takes key names from the annotations and not from field position.
     */
    @SerializedName("starRating")
    private int starRating;

    @SerializedName("supervisorId")
    private int supervisorId;

    public int getStarRating() {
        return starRating;
    }

    public void setStarRating(int starRating) {
        this.starRating = starRating;
    }

    public int getSupervisorId() {
        return supervisorId;
    }

    public void setSupervisorId(int supervisorId) {
        this.supervisorId = supervisorId;
    }

}
