/*
 * One calendar event, of which only the title is read from JSON; null when missing.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelCalenderEvents<T> {

    @SerializedName("title")
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
