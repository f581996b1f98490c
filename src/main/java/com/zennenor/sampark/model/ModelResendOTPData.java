/*
 * Has setters only, so callers build it and it is read solely through serialization under the
 * annotated keys.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

/** Asks for an attendance OTP for one session day, sent to the given mobile number. */
public class ModelResendOTPData<T> {

    /**
     * Under Gson's default settings a null string field is left out of the JSON. The int ids below
     * are always sent, as 0 when never set.
     */
    @SerializedName("mobileNumber")
    private String mobileNumber;

    @SerializedName("scheduleID")
    private int scheduleID;

    @SerializedName("courseID")
    private int courseID;

    @SerializedName("moduleID")
    private int moduleID;

    @SerializedName("attendanceDate")
    private String attendanceDate;

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setScheduleID(int scheduleID) {
        this.scheduleID = scheduleID;
    }

    public void setCourseID(int courseID) {
        this.courseID = courseID;
    }

    public void setModuleID(int moduleID) {
        this.moduleID = moduleID;
    }

    public void setAttendanceDate(String attendanceDate) {
        this.attendanceDate = attendanceDate;
    }
}
