/*
 * Holds a title and a description, each bound by Gson to the same-named JSON key and read or
 * replaced through plain accessors with no checks.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelJobAidRole<T> {

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
