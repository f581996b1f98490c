/*
 * Gson-mapped answer option for an evaluation question. It carries server ids, option text, an
 * answer flag and a marks value, plus two unannotated fields, isSelected and marksObtained, that
 * hold the user's selection and the marks awarded. The float setter is the only one of the two
 * setMarksObtained overloads that changes the stored marks.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelEvalOptions {
    @SerializedName("processQuestionOptionID")
    private int processQuestionOptionID;

    @SerializedName("optionText")
    private String optionText;

    @SerializedName("isAnswer")
    private boolean isAnswer;

    @SerializedName("refQuestionID")
    private int refQuestionID;

    /**
     * The key is spelled "devidedMarks" and must stay that way to match the JSON. The value is an
     * int, while marksObtained is a float.
     */
    @SerializedName("devidedMarks")
    private int devidedMarks;

    @SerializedName("processQuestionID")
    private int processQuestionID;

    /**
     * Has no annotation, so whether Gson fills it depends on the JSON keys and the naming policy.
     * It starts false.
     */
    private boolean isSelected;

    private float marksObtained;

    /**
     * Sets marksObtained to 0f explicitly. That is also the default for a float field, so a new
     * option reports zero marks until the float setter is called.
     */
    public ModelEvalOptions() {
        marksObtained = 0f;
    }

    public int getProcessQuestionOptionID() {
        return processQuestionOptionID;
    }

    public void setProcessQuestionOptionID(int processQuestionOptionID) {
        this.processQuestionOptionID = processQuestionOptionID;
    }

    public int getProcessQuestionID() {
        return processQuestionID;
    }

    public void setProcessQuestionID(int processQuestionID) {
        this.processQuestionID = processQuestionID;
    }

    public String getOptionText() {
        return optionText;
    }

    public void setOptionText(String optionText) {
        this.optionText = optionText;
    }

    public boolean isAnswer() {
        return isAnswer;
    }

    public void setAnswer(boolean answer) {
        isAnswer = answer;
    }

    public int getRefQuestionID() {
        return refQuestionID;
    }

    public void setRefQuestionID(int refQuestionID) {
        this.refQuestionID = refQuestionID;
    }

    public int getDevidedMarks() {
        return devidedMarks;
    }

    public void setDevidedMarks(int devidedMarks) {
        this.devidedMarks = devidedMarks;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public float getMarksObtained() {
        return marksObtained;
    }

    /**
     * Passing a float here is the only way to change the stored marks. A String argument resolves
     * to the overload below instead.
     */
    public void setMarksObtained(float marksObtained) {
        this.marksObtained = marksObtained;
    }

    /**
     * Accepts a string value and ignores it; the stored marks stay unchanged.
     */
    public void setMarksObtained(String marksObtained) {
    }
}
