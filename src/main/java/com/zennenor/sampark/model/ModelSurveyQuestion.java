/*
 * Maps a question with its section, option type, required flag and options from JSON. There are
 * getters only, so Gson is the sole source of values.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One survey question: "SingleSelection", "MultipleSelection" or "Subjective".
 */
public class ModelSurveyQuestion<T> {

    @SerializedName("id")
    private int id;

    @SerializedName("question")
    private String question;

    @SerializedName("section")
    private String section;

    /**
     * Plain text. Nothing here checks it against the known types, so an unexpected value passes
     * through unchanged.
     */
    @SerializedName("optionType")
    private String optionType;

    /**
     * False when the key is absent.
     */
    @SerializedName("isRequired")
    private boolean isRequired;

    @SerializedName("options")
    private List<ModelSurveyOption> options;

    public int getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public String getSection() {
        return section;
    }

    public String getOptionType() {
        return optionType;
    }

    public boolean isRequired() {
        return isRequired;
    }

    public List<ModelSurveyOption> getOptions() {
        return options;
    }
}
