package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

/**
 * The learner's submission of an assignment and its review status (Pending, Approved, Rejected).
 */
public class ModelAssignmentDetail<T> {

    @SerializedName("assignmentId")
    private int assignmentId;

    @SerializedName("courseId")
    private int courseId;

    @SerializedName("textAnswer")
    private String textAnswer;

    @SerializedName("filePath")
    private String filePath;

    @SerializedName("fileType")
    private String fileType;

    @SerializedName("status")
    private String status;

    @SerializedName("submittedDate")
    private String submittedDate;

    public int getAssignmentId() {
        return assignmentId;
    }

    public void setAssignmentId(int assignmentId) {
        this.assignmentId = assignmentId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getTextAnswer() {
        return textAnswer;
    }

    public void setTextAnswer(String textAnswer) {
        this.textAnswer = textAnswer;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSubmittedDate() {
        return submittedDate;
    }

    public void setSubmittedDate(String submittedDate) {
        this.submittedDate = submittedDate;
    }
}
