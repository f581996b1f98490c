/*
 * Holds one assessment's summary values in a plain Gson data holder. Each field is bound to a JSON
 * key through @SerializedName, so Gson fills or writes the fields directly by reflection; the
 * getters and setters are for the rest of the app and play no part in parsing. No method computes,
 * checks or converts anything, so marks, percentages, durations and attempt counts are kept
 * exactly as received or set.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelAssessmentHeader<T> {

    @SerializedName("configurationId")
    private int configurationId;
    @SerializedName("courseTitle")
    private String courseTitle;
    @SerializedName("moduleTitle")
    private String moduleTitle;
    /**
     * The key is spelled "noofQuestion", with a lower-case second o, unlike the field name. Gson
     * matches keys exactly, so a payload key written "noOfQuestion" would not bind here and the
     * field would stay 0.
     */
    @SerializedName("noofQuestion")
    private int noOfQuestion;
    @SerializedName("passingMarks")
    private int passingMarks;
    @SerializedName("percentage")
    private float percentage;
    @SerializedName("noOfAttempts")
    private int noOfAttempts;
    @SerializedName("durationInMins")
    private int durationInMins;
    @SerializedName("status")
    private String status;
    @SerializedName("totalMarks")
    private int totalMarks;
    /**
     * obtainedMarks is a float, so a fractional score such as 7.5 is kept. totalMarks and
     * passingMarks are ints, and Gson fails with a parse error on a fractional number for an int
     * field, so only obtainedMarks can carry such values.
     */
    @SerializedName("obtainedMarks")
    private float obtainedMarks;
    @SerializedName("passingPercentage")
    private float passingPercentage;
    /**
     * Gson binds by the key in the annotation, not by accessor names, so the
     * isNegativeMarking()/setNegativeMarking() pair does not change the JSON key. If the key is
     * absent the flag stays false.
     */
    @SerializedName("isNegativeMarking")
    private boolean isNegativeMarking;
    @SerializedName("negativeMarkingPercentage")
    private float negativeMarkingPercentage;
    /**
     * As for every field here, a key missing from the JSON leaves the Java default: 0 for numbers,
     * false for the boolean and null for strings. Callers reading getStatus(), getCourseTitle() or
     * getModuleTitle() must therefore allow for null.
     */
    @SerializedName("totalNumberOfAttempts")
    private int totalNumberOfAttempts;

    public int getTotalNumberOfAttempts() {
        return totalNumberOfAttempts;
    }

    public void setTotalNumberOfAttempts(int totalNumberOfAttempts) {
        this.totalNumberOfAttempts = totalNumberOfAttempts;
    }

    public int getConfigurationId() {
        return configurationId;
    }

    public void setConfigurationId(int configurationId) {
        this.configurationId = configurationId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getModuleTitle() {
        return moduleTitle;
    }

    public void setModuleTitle(String moduleTitle) {
        this.moduleTitle = moduleTitle;
    }

    public int getNoOfQuestion() {
        return noOfQuestion;
    }

    public void setNoOfQuestion(int noOfQuestion) {
        this.noOfQuestion = noOfQuestion;
    }

    public int getPassingMarks() {
        return passingMarks;
    }

    public void setPassingMarks(int passingMarks) {
        this.passingMarks = passingMarks;
    }

    public float getPercentage() {
        return percentage;
    }

    public void setPercentage(float percentage) {
        this.percentage = percentage;
    }

    public int getNoOfAttempts() {
        return noOfAttempts;
    }

    public void setNoOfAttempts(int noOfAttempts) {
        this.noOfAttempts = noOfAttempts;
    }

    public int getDurationInMins() {
        return durationInMins;
    }

    public void setDurationInMins(int durationInMins) {
        this.durationInMins = durationInMins;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getTotalMarks() {
        return totalMarks;
    }

    public void setTotalMarks(int totalMarks) {
        this.totalMarks = totalMarks;
    }

    public float getObtainedMarks() {
        return obtainedMarks;
    }

    public void setObtainedMarks(float obtainedMarks) {
        this.obtainedMarks = obtainedMarks;
    }


    public float getPassingPercentage() {
        return passingPercentage;
    }

    public void setPassingPercentage(float passingPercentage) {
        this.passingPercentage = passingPercentage;
    }

    public boolean isNegativeMarking() {
        return isNegativeMarking;
    }

    /**
     * The parameter name differs from the field, so the bare assignment reaches the field without
     * needing this.
     */
    public void setNegativeMarking(boolean negativeMarking) {
        isNegativeMarking = negativeMarking;
    }

    public float getNegativeMarkingPercentage() {
        return negativeMarkingPercentage;
    }

    public void setNegativeMarkingPercentage(float negativeMarkingPercentage) {
        this.negativeMarkingPercentage = negativeMarkingPercentage;
    }
}
