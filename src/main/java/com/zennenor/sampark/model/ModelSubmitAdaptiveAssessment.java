/*
 * Bundles a section name with a list of ModelSubmitAdaptiveOption, written to JSON under the keys
 * section and aPIPostQuestionDetails.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelSubmitAdaptiveAssessment {

    @SerializedName("section")
    private String section;

    /**
     * The getter and setter follow this field's name as written. The annotation keeps the JSON key
     * fixed whatever the Java names are.
     */
    @SerializedName("aPIPostQuestionDetails")
    private List<ModelSubmitAdaptiveOption> aPIPostQuestionDetails;

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public List<ModelSubmitAdaptiveOption> getaPIPostQuestionDetails() {
        return aPIPostQuestionDetails;
    }

    public void setaPIPostQuestionDetails(List<ModelSubmitAdaptiveOption> aPIPostQuestionDetails) {
        this.aPIPostQuestionDetails = aPIPostQuestionDetails;
    }
}
