/*
 * Groups a course's and module's ids and names with a list of ModelSchedule entries, read from
 * JSON by Gson. It implements Serializable, so a whole instance and its schedules can be written
 * out and restored.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** A classroom module the user is registered in, with the user's schedules of it; an extra too. */
public class ModelScheduleDetails<T> implements Serializable {

    @SerializedName("courseID")
    private int courseID;

    @SerializedName("moduleID")
    private int moduleID;

    @SerializedName("courseName")
    private String courseName;

    @SerializedName("moduleName")
    private String moduleName;

    /**
     * Serializing this object also serializes the list, so its elements must stay Serializable, as
     * ModelSchedule is. The list is null when the JSON lacks the key.
     */
    @SerializedName("scheduleList")
    private List<ModelSchedule> scheduleList;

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

    public String getCourseName() {
        return courseName;
    }

    public String getModuleName() {
        return moduleName;
    }

    public List<ModelSchedule> getScheduleList() {
        return scheduleList;
    }
}
