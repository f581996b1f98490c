/*
 * Holds three integer counts mapped from JSON under the annotated keys, each with a getter and
 * setter.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelUserProgress<T> {

    /**
     * Each count is 0 when its key is absent, and no total is stored alongside them.
     */
    @SerializedName("inprogressCount")
    private int inprogressCount;

    /**
     * Nothing ties the three counts together; each one is set independently.
     */
    @SerializedName("completedCount")
    private int completedCount;

    @SerializedName("notStartedCount")
    private int notStartedCount;

    public int getInprogressCount() {
        return inprogressCount;
    }

    public void setInprogressCount(int inprogressCount) {
        this.inprogressCount = inprogressCount;
    }

    public int getCompletedCount() {
        return completedCount;
    }

    public void setCompletedCount(int completedCount) {
        this.completedCount = completedCount;
    }

    public int getNotStartedCount() {
        return notStartedCount;
    }

    public void setNotStartedCount(int notStartedCount) {
        this.notStartedCount = notStartedCount;
    }
}
