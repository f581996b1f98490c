package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ModelSchedule<T> implements Serializable {

    @SerializedName("scheduleID")
    private int scheduleID;

    public int getScheduleID() {
        return scheduleID;
    }

    public void setScheduleID(int scheduleID) {
        this.scheduleID = scheduleID;
    }
}
