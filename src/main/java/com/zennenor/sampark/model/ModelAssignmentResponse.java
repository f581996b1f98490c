package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

/**
 * A course's assignment: what the learner is asked to do, and by when.
 */
public class ModelAssignmentResponse<T> {

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("lastDate")
    private String lastDate;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getLastDate() {
        return lastDate;
    }
}
