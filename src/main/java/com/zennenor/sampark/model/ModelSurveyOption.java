/*
 * One option with an int id and its text, read from JSON by Gson; there are no setters.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelSurveyOption<T> {

    @SerializedName("id")
    private int id;

    @SerializedName("optionText")
    private String optionText;

    public int getId() {
        return id;
    }

    public String getOptionText() {
        return optionText;
    }
}
