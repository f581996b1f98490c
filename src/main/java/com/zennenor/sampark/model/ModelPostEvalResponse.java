/*
 * Maps an evaluation submission response with the same four JSON keys as
 * ModelPostAssessmentResponse: assessmentResult, postAssessmentStatus, marksObtained and
 * totalMarks. One JSON body therefore parses into either class.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelPostEvalResponse {

    @SerializedName("assessmentResult")
    private String assessmentResult;

    @SerializedName("postAssessmentStatus")
    private String postAssessmentStatus;

    /**
     * Fractional marks are kept as a float against an int total, so 4.5 of 5 divides to 0.9. A
     * total of 0 gives Infinity or NaN instead of an exception.
     */
    @SerializedName("marksObtained")
    private float marksObtained;

    @SerializedName("totalMarks")
    private int totalMarks;

    public String getAssessmentResult() {
        return assessmentResult;
    }

    public void setAssessmentResult(String assessmentResult) {
        this.assessmentResult = assessmentResult;
    }

    public String getPostAssessmentStatus() {
        return postAssessmentStatus;
    }

    public void setPostAssessmentStatus(String postAssessmentStatus) {
        this.postAssessmentStatus = postAssessmentStatus;
    }

    public float getMarksObtained() {
        return marksObtained;
    }

    public void setMarksObtained(float marksObtained) {
        this.marksObtained = marksObtained;
    }

    public int getTotalMarks() {
        return totalMarks;
    }

    public void setTotalMarks(int totalMarks) {
        this.totalMarks = totalMarks;
    }
}
