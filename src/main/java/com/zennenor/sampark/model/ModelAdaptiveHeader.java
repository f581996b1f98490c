package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

/**
 * Header of a course's adaptive assessment: the number of its questions (those of the modules not
 * yet completed; the questions themselves come from GetAdaptiveQuestions), time, marks and the
 * learner's attempts and last result.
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

    public int getNoOfQuestion() {
        return noOfQuestion;
    }

    public int getDurationInMins() {
        return durationInMins;
    }

    public int getTotalMarks() {
        return totalMarks;
    }

    public int getPassingMarks() {
        return passingMarks;
    }

    public int getNoOfAttempts() {
        return noOfAttempts;
    }

    public int getTotalNumberOfAttempts() {
        return totalNumberOfAttempts;
    }

    public float getObtainedMarks() {
        return obtainedMarks;
    }

    public String getStatus() {
        return status;
    }
}
