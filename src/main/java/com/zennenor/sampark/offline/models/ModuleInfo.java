package com.zennenor.sampark.offline.models;

/**
 * A downloaded module as the offline store keeps it: its content path as the server gave it
 * (encrypted; the zip path of a SCORM module) and the local file it was saved to.
 */
public class ModuleInfo {
    private int courseID;
    private int moduleID;
    private int sectionID;
    private String moduleName = "";
    private String contentType = "";
    private String contentPath = "";
    private String contentLocalPath;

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

    public int getSectionID() {
        return sectionID;
    }

    public void setSectionID(int sectionID) {
        this.sectionID = sectionID;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentPath() {
        return contentPath;
    }

    public void setContentPath(String contentPath) {
        this.contentPath = contentPath;
    }

    public String getContentLocalPath() {
        return contentLocalPath;
    }

    public void setContentLocalPath(String contentLocalPath) {
        this.contentLocalPath = contentLocalPath;
    }
}
