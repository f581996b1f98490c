/*
 * Holds the course, module and assessment-sheet identifiers plus three mode flags used to start an
 * assessment. Gson writes each field under the camelCase key in its annotation. The only
 * constructor takes all six values at once, and the setters can change them before serialization.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelStartAssessment<T> {

    @SerializedName("courseID")
    private int courseID;

    @SerializedName("moduleID")
    private int moduleID;

    @SerializedName("assessmentSheetConfigID")
    private int assessmentSheetConfigID;


    /**
     * The three flags are independent booleans, and nothing here stops more than one from being
     * true at the same time.
     */
    @SerializedName("isPreAssessment")
    private boolean isPreAssessment;

    @SerializedName("isContentAssessment")
    private boolean isContentAssessment;

    @SerializedName("isAdaptiveLearning")
    private boolean isAdaptiveLearning;

    /**
     * Assigns the values in parameter order. Three ints and three booleans sit side by side, so
     * passing moduleID where courseID belongs still compiles, and callers must keep this exact
     * order.
     */
    public ModelStartAssessment(int courseID, int moduleID, int assessmentSheetConfigID, boolean isPreAssessment, boolean isContentAssessment, boolean isAdaptiveLearning) {
        this.courseID = courseID;
        this.moduleID = moduleID;
        this.assessmentSheetConfigID = assessmentSheetConfigID;
        this.isPreAssessment = isPreAssessment;
        this.isContentAssessment = isContentAssessment;
        this.isAdaptiveLearning = isAdaptiveLearning;
    }

    public int getCourseID() {
        return courseID;
    }

    public void setCourseID(int courseID) {
        this.courseID = courseID;
    }

    public int getModuleID() {
        return moduleID;
    }

    public void setModuleID(int moduleID) {
        this.moduleID = moduleID;
    }

    public int getAssessmentSheetConfigID() {
        return assessmentSheetConfigID;
    }

    public void setAssessmentSheetConfigID(int assessmentSheetConfigID) {
        this.assessmentSheetConfigID = assessmentSheetConfigID;
    }

    /**
     * Gson reads the field itself, so this accessor's name has no effect on the "isPreAssessment"
     * key that is sent.
     */
    public boolean isPreAssessment() {
        return isPreAssessment;
    }

    public void setPreAssessment(boolean preAssessment) {
        isPreAssessment = preAssessment;
    }

    public boolean isContentAssessment() {
        return isContentAssessment;
    }

    public void setContentAssessment(boolean contentAssessment) {
        isContentAssessment = contentAssessment;
    }

    public boolean isAdaptiveLearning() {
        return isAdaptiveLearning;
    }

    public void setAdaptiveLearning(boolean adaptiveLearning) {
        isAdaptiveLearning = adaptiveLearning;
    }
}
