/*
 * Maps one assessment answer option from JSON: its text, its option id, whether it is the correct
 * answer and an uploadImage string. A selection flag is kept alongside these values.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelOptions<T> {

    @SerializedName("optionText")
    private String optionText;

    @SerializedName("assessmentOptionID")
    private int assessmentOptionID;

    @SerializedName("isCorrectAnswer")
    private boolean isCorrectAnswer;

    @SerializedName("uploadImage")
    private String uploadImage;

    //Indicates whether the option is selected or not
    private boolean isSelected;

    public int getAssessmentOptionID() {
        return assessmentOptionID;
    }

    public void setAssessmentOptionID(int assessmentOptionID) {
        this.assessmentOptionID = assessmentOptionID;
    }

    public String getOptionText() {
        return optionText;
    }

    public void setOptionText(String optionText) {
        this.optionText = optionText;
    }

    public boolean isCorrectAnswer() {
        return isCorrectAnswer;
    }

    public void setCorrectAnswer(boolean correctAnswer) {
        isCorrectAnswer = correctAnswer;
    }

    public String getUploadImage() {
        return uploadImage;
    }

    public void setUploadImage(String uploadImage) {
        this.uploadImage = uploadImage;
    }

    /**
     * isSelected carries no SerializedName, yet Gson still reads and writes it under the key
     * isSelected because the field is not transient. It starts as false.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
