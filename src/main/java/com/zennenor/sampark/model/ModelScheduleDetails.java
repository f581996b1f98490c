package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ModelScheduleDetails<T> implements Serializable {

    @SerializedName("courseID")
    private int courseID;

    @SerializedName("moduleID")
    private int moduleID;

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
}
