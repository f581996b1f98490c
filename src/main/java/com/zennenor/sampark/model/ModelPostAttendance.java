/*
 * Write-only attendance record: setters fill the ids, the date and the proof, and Gson serializes
 * them. There are no getters.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

/** One day's attendance: the session, the day, and the scanned QR code or the OTP that proves it. */
public class ModelPostAttendance<T> {

    /**
     * These keys use capital ID (scheduleID, courseID, moduleID), unlike courseId and moduleId in
     * ModelILTInfo, and must be kept as written.
     */
    @SerializedName("scheduleID")
    private int scheduleID;

    @SerializedName("courseID")
    private int courseID;

    @SerializedName("moduleID")
    private int moduleID;

    @SerializedName("attendanceDate")
    private String attendanceDate;

    /**
     * qrCode and otp are independent fields, and nothing here requires exactly one of them to be
     * set.
     */
    @SerializedName("qrCode")
    private String qrCode;

    @SerializedName("otp")
    private String otp;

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

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }
}
