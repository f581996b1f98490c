package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One question of a feedback form: "SingleSelection" (one of its options) or "Subjective"
 * (free text); a mandatory one must be answered.
 */
public class ModelFeedbackQuestion {

    @SerializedName("id")
    private int id;

    @SerializedName("questionText")
    private String questionText;

    @SerializedName("questionType")
    private String questionType;

    @SerializedName("isMandatory")
    private boolean isMandatory;

    @SerializedName("options")
    private List<String> options;

    public int getId() {
        return id;
    }

    public String getQuestionText() {
        return questionText;
    }

    public String getQuestionType() {
        return questionType;
    }

    public boolean isMandatory() {
        return isMandatory;
    }

    public List<String> getOptions() {
        return options;
    }
}
