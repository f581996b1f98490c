/*
 * Read-only holder: Gson fills CourseId and Discussions from their capitalised keys, and the class
 * has getters but no setters; Discussions is null when its key is absent.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A course's discussion: its posts, oldest first. */
public class ModelDiscussionForum<T> {

    @SerializedName("CourseId")
    private int CourseId;

    @SerializedName("Discussions")
    private List<ModelDiscussionNew> Discussions;

    public int getCourseId() {
        return CourseId;
    }

    public List<ModelDiscussionNew> getDiscussions() {
        return Discussions;
    }
}
