/*
 * Read-only news item: title, description and newsDate are set only by Gson deserialization,
 * because the class has getters but no setters.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelNewsUpdate<T> {

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("newsDate")
    private String newsDate;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getNewsDate() {
        return newsDate;
    }
}
