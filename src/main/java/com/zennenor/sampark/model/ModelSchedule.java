/*
 * Maps one schedule from JSON through the annotated keys. It implements Serializable, so its whole
 * state can be written to a stream and restored intact. Only the schedule id can be changed after
 * creation.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One of the user's classroom schedules; passed to the QR scanner as an extra. */
public class ModelSchedule<T> implements Serializable {

    /**
     * The only field with a setter, so it is the one value callers can change after Gson fills the
     * object.
     */
    @SerializedName("scheduleID")
    private int scheduleID;

    @SerializedName("scheduleCode")
    private String scheduleCode;

    /**
     * The dates and times are unparsed strings, copied verbatim from the JSON.
     */
    @SerializedName("startDate")
    private String startDate;

    @SerializedName("endDate")
    private String endDate;

    @SerializedName("startTime")
    private String startTime;

    @SerializedName("endTime")
    private String endTime;

    @SerializedName("placeName")
    private String placeName;

    @SerializedName("city")
    private String city;

    public int getScheduleID() {
        return scheduleID;
    }

    public void setScheduleID(int scheduleID) {
        this.scheduleID = scheduleID;
    }

    public String getScheduleCode() {
        return scheduleCode;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getCity() {
        return city;
    }
}
