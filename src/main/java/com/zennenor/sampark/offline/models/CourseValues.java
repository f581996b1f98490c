/*
 * One runtime value recorded by a module. It serves as a row of the CourseValues table and as an
 * item of the JSON body that the offline sync posts through Gson. The user, organisation, course,
 * module and variable name together form its key.
 */
package com.zennenor.sampark.offline.models;

import com.google.gson.annotations.SerializedName;

public class CourseValues {

    /**
     * The JSON keys use "Id" casing (userId, orgId, courseId, moduleId), unlike the Java field
     * names.
     */
    @SerializedName("userId")
    private String userID;

    @SerializedName("orgId")
    private String orgID;

    @SerializedName("courseId")
    private int courseID;

    @SerializedName("moduleId")
    private int moduleID;

    @SerializedName("varName")
    private String varName;

    /**
     * When null, updateCourseVar keeps the stored value and insertCourseVar leaves the column
     * NULL.
     */
    @SerializedName("varValue")
    private String varValue;

    /**
     * 0 means not yet uploaded, and 1 means the server accepted it. getUnsentCourseValues selects
     * 0, and the sync sets 1.
     */
    @SerializedName("isSent")
    private int isSent;

    /**
     * Stored as the caller gives it. When null, the stored time is kept on update.
     */
    @SerializedName("dateTime")
    private String dateTime;

    /**
     * Needed to build an empty value that is filled through setters.
     */
    public CourseValues() {
    }

    public CourseValues(String userID, String orgID, int courseID, int moduleID, String varName, String varValue,
                        int isSent, String dateTime) {
        this.userID = userID;
        this.orgID = orgID;
        this.courseID = courseID;
        this.moduleID = moduleID;
        this.varName = varName;
        this.varValue = varValue;
        this.isSent = isSent;
        this.dateTime = dateTime;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getOrgID() {
        return orgID;
    }

    public void setOrgID(String orgID) {
        this.orgID = orgID;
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

    public int getIsSent() {
        return isSent;
    }

    public void setIsSent(int isSent) {
        this.isSent = isSent;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}
