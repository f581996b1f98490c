/*
 * Maps one JSON object describing a language version of a course module onto fields through Gson
 * SerializedName keys. It holds course and module ids, a content path, a language and its display
 * name, a MIME type, a video id, a module type and an internal name. The accessors only copy
 * values.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

/**** Get Multi Language Module ****/
public class ModelGetMultiLangModule {

    @SerializedName("courseId")
    private int courseId;
    @SerializedName("moduleId")
    private int moduleId;
    @SerializedName("contentPath")
    private String contentPath;
    @SerializedName("language")
    private String language;
    /**
     * The JSON key languageDisplay fills langToDisplay, whose name differs from the key; the field
     * has a getter but no setter in this class, so it is filled by deserialization rather than by
     * calls here.
     */
    @SerializedName("languageDisplay")
    private String langToDisplay;
    @SerializedName("mimeType")
    private String mimeType;
    @SerializedName("youtubeVideoId")
    private String youTubeVideoId;
    /**
     * On reading, Gson takes the value from either "moduleType " with its trailing space or
     * "moduleType". On writing, it emits the key with the trailing space.
     */
    @SerializedName(value = "moduleType ", alternate = {"moduleType"})
    private String moduleType;
    @SerializedName("internalName")
    private String internalName;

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

    public String getContentPath() {
        return contentPath;
    }

    public void setContentPath(String contentPath) {
        this.contentPath = contentPath;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getYouTubeVideoId() {
        return youTubeVideoId;
    }

    public void setYouTubeVideoId(String youTubeVideoId) {
        this.youTubeVideoId = youTubeVideoId;
    }

    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public String getInternalName() {
        return internalName;
    }

    public void setInternalName(String internalName) {
        this.internalName = internalName;
    }

    public String getLangToDisplay() {
        return langToDisplay;
    }
}
