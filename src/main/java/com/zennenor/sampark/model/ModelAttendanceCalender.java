/*
 * One day of attendance: a date and a status, both kept as strings exactly as the JSON sends them,
 * so no date parsing or status check happens here.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelAttendanceCalender<T> {

    @SerializedName("attendanceDate")
    private String attendanceDate;

    @SerializedName("attendanceStatus")
    private String attendanceStatus;

    public String getAttendanceDate() {
        return attendanceDate;
    }

    public void setAttendanceDate(String attendanceDate) {
        this.attendanceDate = attendanceDate;
    }

    public String getAttendanceStatus() {
        return attendanceStatus;
    }

    public void setAttendanceStatus(String attendanceStatus) {
        this.attendanceStatus = attendanceStatus;
    }
}
