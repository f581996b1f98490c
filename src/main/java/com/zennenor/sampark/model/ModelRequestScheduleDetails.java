/*
 * Maps one schedule from JSON through the annotated keys. Every field has a getter and none has a
 * setter, so values come only from Gson and reach callers as the server sent them. A subclass in
 * the same package reuses this whole mapping unchanged.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

/**
 * One schedule (batch) of a classroom module, with the user's request status for it ("" when none,
 * "Registered", "Unavailable").
 */
public class ModelRequestScheduleDetails<T> {

    /**
     * Primitive, so a missing key reads as 0.
     */
    @SerializedName("scheduleID")
    private int scheduleID;
    @SerializedName("scheduleCode")
    private String scheduleCode;
    /**
     * The dates and times stay plain strings. Nothing here parses them, so their format is
     * whatever the JSON holds, and any comparison must parse them first.
     */
    @SerializedName("startDate")
    private String startDate;
    @SerializedName("endDate")
    private String endDate;
    @SerializedName("registrationEndDate")
    private String registrationEndDate;
    @SerializedName("startTime")
    private String startTime;
    @SerializedName("endTime")
    private String endTime;
    @SerializedName("placeName")
    private String placeName;
    @SerializedName("city")
    private String city;
    @SerializedName("address")
    private String address;
    @SerializedName("trainingRequestStatus")
    private String trainingRequestStatus;

    public int getScheduleID() {
        return scheduleID;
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

    public String getRegistrationEndDate() {
        return registrationEndDate;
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

    public String getAddress() {
        return address;
    }

    public String getTrainingRequestStatus() {
        return trainingRequestStatus;
    }
}
