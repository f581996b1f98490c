/*
 * Pairs a date string with an integer point count, mapped to and from JSON under the annotated
 * keys.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelRewardList<T> {

    @SerializedName("rewardDate")
    private String rewardDate;

    /**
     * Defaults to 0 when the key is absent.
     */
    @SerializedName("points")
    private int points;

    public String getRewardDate() {
        return rewardDate;
    }

    public void setRewardDate(String rewardDate) {
        this.rewardDate = rewardDate;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }
}
