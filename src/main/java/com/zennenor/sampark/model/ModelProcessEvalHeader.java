/*
 * Header of a process evaluation: a title, an objective and a creator name, each bound by Gson to
 * its same-named key and read or replaced through plain accessors.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelProcessEvalHeader<T> {

    @SerializedName("title")
    private String title;

    @SerializedName("objective")
    private String objective;

    /**
     * createdBy is a String, not an int id like the identifiers in the other models.
     */
    @SerializedName("createdBy")
    private String createdBy;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getObjective() {
        return objective;
    }

    public void setObjective(String objective) {
        this.objective = objective;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }
}
