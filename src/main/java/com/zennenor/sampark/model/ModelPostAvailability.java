/*
 * Groups course, module and schedule ids with a training request status string and a reason, all
 * under Gson keys.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelPostAvailability<T> {

    @SerializedName("courseID")
    private int courseID;

    @SerializedName("moduleID")
    private int moduleID;

    @SerializedName("scheduleID")
    private int scheduleID;

    /**
     * The JSON key is trainingRequesStatus exactly as written, and the field and accessors use the
     * same spelling. Gson matches keys by exact string, so altering the annotation value changes
     * which key is read and written.
     */
    @SerializedName("trainingRequesStatus")
    private String trainingRequesStatus;

    @SerializedName("reason")
    private String reason;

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

    public int getScheduleID() {
        return scheduleID;
    }

    public void setScheduleID(int scheduleID) {
        this.scheduleID = scheduleID;
    }

    public String getTrainingRequesStatus() {
        return trainingRequesStatus;
    }

    public void setTrainingRequesStatus(String trainingRequesStatus) {
        this.trainingRequesStatus = trainingRequesStatus;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
