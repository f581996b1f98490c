/*
 * Read-only quiz question filled by Gson, exposed through getters only.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One quiz question with its options ("SingleSelection" or "MultipleSelection").
 */
public class ModelQuizMaster<T> {

    @SerializedName("id")
    private int id;

    @SerializedName("questionText")
    private String questionText;

    /**
     * A raw string that callers compare against the type names to choose single or multiple
     * selection.
     */
    @SerializedName("optionType")
    private String optionType;

    @SerializedName("options")
    private List<ModelQuizOptions> options;

    public int getId() {
        return id;
    }

    public String getQuestionText() {
        return questionText;
    }

    public String getOptionType() {
        return optionType;
    }

    /**
     * Returns the stored list itself, so changes made through it, such as setSelected on an
     * option, affect this question.
     */
    public List<ModelQuizOptions> getOptions() {
        return options;
    }
}
