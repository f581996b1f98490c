/*
 * One answered question inside a submitted assessment: the referenced question id, an option type
 * string and the chosen option ids. ModelSubmitAssessment holds a list of these.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelSubmitAssessmentOptions<T> {

    @SerializedName("OptionType")
    private String OptionType;

    @SerializedName("referenceQuestionID")
    private int referenceQuestionID;

    /**
     * Can hold several ids for one question, and it is null until set.
     */
    @SerializedName("optionAnswerId")
    private List<Integer> optionAnswerId;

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

    public List<Integer> getOptionAnswerId() {
        return optionAnswerId;
    }

    public void setOptionAnswerId(List<Integer> optionAnswerId) {
        this.optionAnswerId = optionAnswerId;
    }
}
