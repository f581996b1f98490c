/*
 * Its two ids are set only by the constructor; with no accessors, Gson reads the fields directly
 * to write courseId and assignmentId.
 */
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
}
