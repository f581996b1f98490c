package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

/**
 * One rating and review of a course: the body of postRatingAndReview (course, stars, text) and an
 * entry of the course's review list (which also names the reviewer and the date).
 */
public class ModelPostRating<T> {

    @SerializedName("courseId")
    private int courseId;

    @SerializedName("rating")
    private int rating;

    @SerializedName("review")
    private String review;

    @SerializedName("userName")
    private String userName;

    @SerializedName("createdDate")
    private String createdDate;

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public String getUserName() {
        return userName;
    }

    public String getCreatedDate() {
        return createdDate;
    }
}
