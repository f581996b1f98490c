/*
 * One answer option of an adaptive question, with text and id read by Gson plus a selection flag.
 * That flag has no SerializedName, so Gson maps it under its field name isSelected, and it starts
 * false.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelAdaptiveOption<T> {

    @SerializedName("optionText")
    private String optionText;

    /**
     * Key spelled with a capital ID; stays 0 if absent.
     */
    @SerializedName("assessmentOptionID")
    private int assessmentOptionID;

    //Indicates whether the option is selected or not
    private boolean isSelected;

    public String getOptionText() {
        return optionText;
    }

    public void setOptionText(String optionText) {
        this.optionText = optionText;
    }

    public int getAssessmentOptionID() {
        return assessmentOptionID;
    }

    public void setAssessmentOptionID(int assessmentOptionID) {
        this.assessmentOptionID = assessmentOptionID;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
