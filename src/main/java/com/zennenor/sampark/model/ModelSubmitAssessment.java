/*
 * Request body for submitting a whole assessment. It carries the sheet, course, module and mode
 * flags that ModelStartAssessment has, plus a section and one ModelSubmitAssessmentOptions entry
 * per answered question. Its JSON keys are capitalised ("CourseID", "IsPreAssessment"), while
 * ModelStartAssessment uses lowercase keys, so the two produce different JSON for the same values.
 * All fields are filled through setters before Gson serializes the object.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelSubmitAssessment<T> {

    @SerializedName("AssessmentSheetConfigID")
    private int AssessmentSheetConfigID;

    @SerializedName("section")
    private String section;

    @SerializedName("CourseID")
    private int CourseID;

    @SerializedName("ModuleID")
    private int ModuleID;


    /**
     * Gson sends the annotated key "IsPreAssessment" even though the accessors are named without
     * the "Is".
     */
    @SerializedName("IsPreAssessment")
    private boolean IsPreAssessment;

    @SerializedName("IsContentAssessment")
    private boolean IsContentAssessment;

    @SerializedName("IsAdaptiveLearning")
    private boolean IsAdaptiveLearning;

    /**
     * The element type is the raw ModelSubmitAssessmentOptions, so its type parameter is not fixed
     * here. The list is null until set, and under Gson's default settings a null field is left out
     * of the JSON.
     */
    @SerializedName("aPIPostQuestionDetails")
    private List<ModelSubmitAssessmentOptions> aPIPostQuestionDetails;

    public int getAssessmentSheetConfigID() {
        return AssessmentSheetConfigID;
    }

    public void setAssessmentSheetConfigID(int assessmentSheetConfigID) {
        AssessmentSheetConfigID = assessmentSheetConfigID;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public int getCourseID() {
        return CourseID;
    }

    public void setCourseID(int courseID) {
        CourseID = courseID;
    }

    public int getModuleID() {
        return ModuleID;
    }

    public void setModuleID(int moduleID) {
        ModuleID = moduleID;
    }

    public boolean isPreAssessment() {
        return IsPreAssessment;
    }

    public void setPreAssessment(boolean preAssessment) {
        IsPreAssessment = preAssessment;
    }

    public boolean isContentAssessment() {
        return IsContentAssessment;
    }

    public void setContentAssessment(boolean contentAssessment) {
        IsContentAssessment = contentAssessment;
    }

    public boolean isAdaptiveLearning() {
        return IsAdaptiveLearning;
    }

    public void setAdaptiveLearning(boolean adaptiveLearning) {
        IsAdaptiveLearning = adaptiveLearning;
    }

    public List<ModelSubmitAssessmentOptions> getaPIPostQuestionDetails() {
        return aPIPostQuestionDetails;
    }

    public void setaPIPostQuestionDetails(List<ModelSubmitAssessmentOptions> aPIPostQuestionDetails) {
        this.aPIPostQuestionDetails = aPIPostQuestionDetails;
    }
}
