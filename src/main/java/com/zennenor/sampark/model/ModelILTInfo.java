/*
 * Holds four int identifiers for a schedule, a course, a module and a user, which Gson maps by
 * key; every accessor only reads or writes one field.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelILTInfo<T> {

    /**
     * The key is scheduleID with a capital ID, unlike the other three keys, so a rename must keep
     * this exact key.
     */
    @SerializedName("scheduleID")
    private int scheduleID;

    @SerializedName("courseId")
    private int courseId;

    @SerializedName("moduleId")
    private int moduleId;

    /**
     * userId is an int here, while ModelForgotPasswordRequest holds userId as a String.
     */
    @SerializedName("userId")
    private int userId;

    public int getScheduleID() {
        return scheduleID;
    }

    public void setScheduleID(int scheduleID) {
        this.scheduleID = scheduleID;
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

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
