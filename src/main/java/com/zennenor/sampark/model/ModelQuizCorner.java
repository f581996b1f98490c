/*
 * A quiz listing with an int id, a title and a description from Gson. Only id has a setter; title
 * and description are read-only.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelQuizCorner<T> {

    @SerializedName("id")
    private int id;

    @SerializedName("quizTitle")
    private String quizTitle;

    @SerializedName("description")
    private String description;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getQuizTitle() {
        return quizTitle;
    }

    public String getDescription() {
        return description;
    }
}
