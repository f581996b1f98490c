package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

/**
 * The learner's submission of an assignment and its review status (Pending, Approved, Rejected).
 */
public class ModelAssignmentDetail<T> {

    @SerializedName("textAnswer")
    private String textAnswer;

    @SerializedName("filePath")
    private String filePath;

    @SerializedName("status")
    private String status;

    public String getTextAnswer() {
        return textAnswer;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getStatus() {
        return status;
    }
}
