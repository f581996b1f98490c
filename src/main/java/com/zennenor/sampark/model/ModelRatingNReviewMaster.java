/*
 * Gson fills these fields from the JSON keys in the annotations. There are no setters, so
 * deserialization is the only source of values.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A course's ratings: the average, how many, and the reviews (newest first). */
public class ModelRatingNReviewMaster<T> {

    @SerializedName("averageRating")
    private float averageRating;

    @SerializedName("totalRatings")
    private int totalRatings;

    /**
     * Stays null when the JSON lacks this key, so check it before iterating.
     */
    @SerializedName("reviews")
    private List<ModelPostRating> reviews;

    public float getAverageRating() {
        return averageRating;
    }

    public int getTotalRatings() {
        return totalRatings;
    }

    public List<ModelPostRating> getReviews() {
        return reviews;
    }
}
