/*
 * One adaptive-assessment question as Gson reads it: id, text, option type, the course and module
 * it belongs to, and its list of ModelAdaptiveOption answers. Getters and setters pass values
 * through without checks.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelAdaptiveQuestion {

    @SerializedName("id")
    private int id;

    @SerializedName("questionText")
    private String questionText;

    @SerializedName("optionType")
    private String optionType;

    @SerializedName("courseId")
    private int courseId;

    @SerializedName("moduleId")
    private int moduleId;

    /**
     * Filled from the key aPIassessmentOptions, spelled exactly so; null when the JSON has no such
     * key, so a caller iterating it has to check for null.
     */
    @SerializedName("aPIassessmentOptions")
    private List<ModelAdaptiveOption> aPIassessmentOptions;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getQuestionText() {
        return questionText;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public String getOptionType() {
        return optionType;
    }

    public void setOptionType(String optionType) {
        this.optionType = optionType;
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

    /**
     * The accessor name keeps the lowercase a after get, matching the field as written.
     */
    public List<ModelAdaptiveOption> getaPIassessmentOptions() {
        return aPIassessmentOptions;
    }

    public void setaPIassessmentOptions(List<ModelAdaptiveOption> aPIassessmentOptions) {
        this.aPIassessmentOptions = aPIassessmentOptions;
    }
}
