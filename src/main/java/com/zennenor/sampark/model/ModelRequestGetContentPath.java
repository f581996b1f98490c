/*
 * Carries a course id, a module id and a language code. Each is set through its setter and mapped
 * to JSON under its annotated key.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelRequestGetContentPath<T> {

    /**
     * Both ids are primitives defaulting to 0, so an unset id still appears in serialized JSON as
     * 0 rather than being left out.
     */
    @SerializedName("courseId")
    private int courseId;

    @SerializedName("moduleId")
    private int moduleId;

    @SerializedName("languageCode")
    private String languageCode;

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

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }
}
