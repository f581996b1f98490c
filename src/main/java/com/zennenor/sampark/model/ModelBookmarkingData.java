/*
 * One named string value tied to a course id and a module id, mapped by Gson to and from the JSON
 * keys shown.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelBookmarkingData<T> {

    @SerializedName("varName")
    private String varName;

    @SerializedName("varValue")
    private String varValue;

    @SerializedName("courseId")
    private int courseId;

    @SerializedName("moduleId")
    private int moduleId;

    /**
     * Leaves both strings null and both ids 0, for callers that fill the object through its
     * setters.
     */
    public ModelBookmarkingData() {
    }

    /**
     * Sets all four fields at once; values are stored as given, with no check of the ids.
     */
    public ModelBookmarkingData(String varName, String varValue, int courseId, int moduleId) {
        this.varName = varName;
        this.varValue = varValue;
        this.courseId = courseId;
        this.moduleId = moduleId;
    }

    public String getVarName() {
        return varName;
    }

    public void setVarName(String varName) {
        this.varName = varName;
    }

    public String getVarValue() {
        return varValue;
    }

    public void setVarValue(String varValue) {
        this.varValue = varValue;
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
}
