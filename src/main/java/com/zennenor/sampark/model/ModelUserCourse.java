/*
 * Holds a title, a status string and an integer progress percentage mapped from JSON, with a
 * setter for each.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelUserCourse<T> {

    @SerializedName("title")
    private String title;

    @SerializedName("status")
    private String status;

    /**
     * Stored as received; nothing here limits it to 0–100 or derives it from the status.
     */
    @SerializedName("progressPercentage")
    private int progressPercentage;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getProgressPercentage() {
        return progressPercentage;
    }

    public void setProgressPercentage(int progressPercentage) {
        this.progressPercentage = progressPercentage;
    }
}
