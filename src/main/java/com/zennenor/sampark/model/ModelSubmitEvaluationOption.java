/*
 * One answered question in an evaluation: the question reference, option type and text, chosen
 * option ids, marks awarded, and two free-text answers. ModelSubmitEvaluation sends a list of
 * these under "aPIPostQuestionDetails".
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelSubmitEvaluationOption {

    @SerializedName("OptionType")
    private String OptionType;

    @SerializedName("optionText")
    private String optionText;

    @SerializedName("referenceQuestionID")
    private int referenceQuestionID;

    /**
     * Can list several chosen options for one question, and it is null until set.
     */
    @SerializedName("optionAnswerId")
    private List<Integer> optionAnswerId;

    /**
     * An int, so per-question marks here are whole numbers, while ModelSubmitEvaluation carries
     * obtainedMarks as a double.
     */
    @SerializedName("marks")
    private int marks;

    /**
     * The field is called subjectiveAnswer but is sent as "SelectedAnswer". Renaming the field
     * leaves the JSON unchanged, while editing the annotation changes the key.
     */
    @SerializedName("SelectedAnswer")
    private String subjectiveAnswer;

    @SerializedName("improvementAnswer")
    private String improvementAnswer;

    public int getMarks() {
        return marks;
    }

    public String getImprovementAnswer() {
        return improvementAnswer;
    }

    public void setImprovementAnswer(String improvementAnswer) {
        this.improvementAnswer = improvementAnswer;
    }

    public String getSubjectiveAnswer() {
        return subjectiveAnswer;
    }

    public void setSubjectiveAnswer(String subjectiveAnswer) {
        this.subjectiveAnswer = subjectiveAnswer;
    }

    public void setMarks(int marks) {
        this.marks = marks;
    }

    public int getReferenceQuestionID() {
        return referenceQuestionID;
    }

    public void setReferenceQuestionID(int referenceQuestionID) {
        this.referenceQuestionID = referenceQuestionID;
    }

    public String getOptionType() {
        return OptionType;
    }

    public void setOptionType(String optionType) {
        OptionType = optionType;
    }

    public String getOptionText() {
        return optionText;
    }

    public void setOptionText(String optionText) {
        this.optionText = optionText;
    }

    public List<Integer> getOptionAnswerId() {
        return optionAnswerId;
    }

    public void setOptionAnswerId(List<Integer> optionAnswerId) {
        this.optionAnswerId = optionAnswerId;
    }
}
