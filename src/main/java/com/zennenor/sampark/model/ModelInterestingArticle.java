/*
 * Holds a category string and an int id read from JSON; the category has a getter and a setter,
 * the id only a getter.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelInterestingArticle<T> {

    @SerializedName("category")
    private String category;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    @SerializedName("id")
    private int id;

    public int getId() {
        return id;
    }
}
