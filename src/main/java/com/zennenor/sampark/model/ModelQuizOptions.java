package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

/**
 * A quiz option. While answering, isSelected is the user's choice; in the review the server sends
 * the user's choice there and which options are correct.
 */
public class ModelQuizOptions<T> {

    @SerializedName("id")
    private int id;

    @SerializedName("optionText")
    private String optionText;

    @SerializedName("isCorrectAnswer")
    private boolean isCorrectAnswer;

    @SerializedName("isSelected")
    private boolean isSelected;

    public int getId() {
        return id;
    }

    public String getOptionText() {
        return optionText;
    }

    public boolean isCorrectAnswer() {
        return isCorrectAnswer;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
