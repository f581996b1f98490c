/*
 * Holds one answer to a question together with its course and module: a question reference, an
 * option type string and the chosen option ids, written by Gson under the annotated keys. It
 * repeats the three fields of ModelSubmitAssessmentOptions and adds courseId and moduleId.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelSubmitAdaptiveOption<T> {

    /**
     * The key begins with a capital "O", the same as in ModelSubmitAssessmentOptions.
     */
    @SerializedName("OptionType")
    private String OptionType;

    @SerializedName("referenceQuestionID")
    private int referenceQuestionID;

    @SerializedName("courseId")
    private int courseId;

    @SerializedName("moduleId")
    private int moduleId;

    /**
     * A list lets one question carry several selected option ids, and it stays null until the
     * setter is called.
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

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public List<Integer> getOptionAnswerId() {
        return optionAnswerId;
    }

    public void setOptionAnswerId(List<Integer> optionAnswerId) {
        this.optionAnswerId = optionAnswerId;
    }
}
