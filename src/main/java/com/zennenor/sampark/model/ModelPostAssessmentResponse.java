/*
 * Maps the response to an assessment submission: result and status strings, the marks obtained and
 * the total marks.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelPostAssessmentResponse<T> {

    @SerializedName("assessmentResult")
    private String assessmentResult;

    @SerializedName("postAssessmentStatus")
    private String postAssessmentStatus;

    /**
     * marksObtained is float while totalMarks is int, so fractional marks such as 7.5 of 10 are
     * kept. Dividing one by the other is float division and gives 0.75. With a totalMarks of 0 the
     * division yields Infinity or NaN, not an exception.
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
