package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

/**
 * Names the learner's assignment of a course.
 */
public class ModelCheckAssignmentRequest<T> {

    @SerializedName("courseId")
    private int courseId;

    @SerializedName("assignmentId")
    private int assignmentId;

    public ModelCheckAssignmentRequest(int courseId, int assignmentId) {
        this.courseId = courseId;
        this.assignmentId = assignmentId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getAssignmentId() {
        return assignmentId;
    }

    public void setAssignmentId(int assignmentId) {
        this.assignmentId = assignmentId;
    }
}
