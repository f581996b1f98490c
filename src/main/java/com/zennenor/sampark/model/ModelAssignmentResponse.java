package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

/**
 * A course's assignment: what the learner is asked to do, and by when.
 */
public class ModelAssignmentResponse<T> {

    @SerializedName("assignmentId")
    private int assignmentId;

    @SerializedName("courseId")
    private int courseId;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("lastDate")
    private String lastDate;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLastDate() {
        return lastDate;
    }

    public void setLastDate(String lastDate) {
        this.lastDate = lastDate;
    }
}
