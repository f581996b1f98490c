/*
 * Write-only request record: callers fill the six fields through setters and Gson serializes them
 * under the keys shown. There are no getters, so the values are read only through serialization.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

/**
 * One answer of a submitted feedback form, for a course (moduleId 0) or one of its modules.
 */
public class ModelFeedbackSubmit<T> {

    @SerializedName("courseId")
    private int courseId;

    /**
     * Unset ints go out as 0, so a caller that never calls setModuleId sends the course-level
     * case.
     */
    @SerializedName("moduleId")
    private int moduleId;

    @SerializedName("feedbackId")
    private int feedbackId;

    @SerializedName("configurationId")
    private int configurationId;

    @SerializedName("questionId")
    private int questionId;

    @SerializedName("answer")
    private String answer;

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public void setFeedbackId(int feedbackId) {
        this.feedbackId = feedbackId;
    }

    public void setConfigurationId(int configurationId) {
        this.configurationId = configurationId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
