package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

/**
 * Header of a course's adaptive assessment: its questions (those of the modules not yet
 * completed), time, marks and the learner's attempts and last result.
 */
public class ModelAdaptiveHeader<T> {

    @SerializedName("courseTitle")
    private String courseTitle;

    @SerializedName("noofQuestion")
    private int noOfQuestion;

    @SerializedName("durationInMins")
    private int durationInMins;

    @SerializedName("totalMarks")
    private int totalMarks;

    @SerializedName("passingMarks")
    private int passingMarks;

    @SerializedName("passingPercentage")
    private float passingPercentage;

    @SerializedName("noOfAttempts")
    private int noOfAttempts;

    @SerializedName("totalNumberOfAttempts")
    private int totalNumberOfAttempts;

    @SerializedName("obtainedMarks")
    private float obtainedMarks;

    @SerializedName("status")
    private String status;

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public int getNoOfQuestion() {
        return noOfQuestion;
    }

    public void setNoOfQuestion(int noOfQuestion) {
        this.noOfQuestion = noOfQuestion;
    }

    public int getDurationInMins() {
        return durationInMins;
    }

    public void setDurationInMins(int durationInMins) {
        this.durationInMins = durationInMins;
    }

    public int getTotalMarks() {
        return totalMarks;
    }

    public void setTotalMarks(int totalMarks) {
        this.totalMarks = totalMarks;
    }

    public int getPassingMarks() {
        return passingMarks;
    }

    public void setPassingMarks(int passingMarks) {
        this.passingMarks = passingMarks;
    }

    public float getPassingPercentage() {
        return passingPercentage;
    }

    public void setPassingPercentage(float passingPercentage) {
        this.passingPercentage = passingPercentage;
    }

    public int getNoOfAttempts() {
        return noOfAttempts;
    }

    public void setNoOfAttempts(int noOfAttempts) {
        this.noOfAttempts = noOfAttempts;
    }

    public int getTotalNumberOfAttempts() {
        return totalNumberOfAttempts;
    }

    public void setTotalNumberOfAttempts(int totalNumberOfAttempts) {
        this.totalNumberOfAttempts = totalNumberOfAttempts;
    }

    public float getObtainedMarks() {
        return obtainedMarks;
    }

    public void setObtainedMarks(float obtainedMarks) {
        this.obtainedMarks = obtainedMarks;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
