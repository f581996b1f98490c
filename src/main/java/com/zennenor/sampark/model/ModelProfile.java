/*
 * User profile record mapped by Gson: an int userId, name, email, mobile number, a changed role,
 * area, business, location, and five configurationColumnN strings. Every accessor reads or writes
 * one field with no validation or conversion, so nulls from missing keys pass straight through to
 * callers. The record can be filled from a response and then edited through its setters.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelProfile<T> {

    /**
     * Uses the same key and int type as the single field of ModelProfileRequest.
     */
    @SerializedName("userId")
    private int userId;

    @SerializedName("userName")
    private String userName;

    @SerializedName("emailId")
    private String emailId;

    @SerializedName("mobileNumber")
    private String mobileNumber;

    /**
     * The key is changedUserRole, not userRole as in ModelMyTeam and ModelMySuperVisor, so code
     * that moves a role between these models must use the right name.
     */
    @SerializedName("changedUserRole")
    private String changedUserRole;

    @SerializedName("area")
    private String area;

    @SerializedName("business")
    private String business;

    @SerializedName("location")
    private String location;

    /**
     * Only columns 1, 2, 4, 5 and 8 have fields. Gson ignores JSON keys for other column numbers
     * because no field matches them, so adding a column needs a new annotated field.
     */
    @SerializedName("configurationColumn1")
    private String configurationColumn1;

    @SerializedName("configurationColumn2")
    private String configurationColumn2;

    @SerializedName("configurationColumn4")
    private String configurationColumn4;

    @SerializedName("configurationColumn5")
    private String configurationColumn5;

    @SerializedName("configurationColumn8")
    private String configurationColumn8;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getChangedUserRole() {
        return changedUserRole;
    }

    public void setChangedUserRole(String changedUserRole) {
        this.changedUserRole = changedUserRole;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Each configurationColumn getter returns the raw string for that column number; this class
     * does not define what any column means.
     */
    public String getConfigurationColumn1() {
        return configurationColumn1;
    }

    public void setConfigurationColumn1(String configurationColumn1) {
        this.configurationColumn1 = configurationColumn1;
    }

    public String getConfigurationColumn2() {
        return configurationColumn2;
    }

    public void setConfigurationColumn2(String configurationColumn2) {
        this.configurationColumn2 = configurationColumn2;
    }

    public String getConfigurationColumn4() {
        return configurationColumn4;
    }

    public void setConfigurationColumn4(String configurationColumn4) {
        this.configurationColumn4 = configurationColumn4;
    }

    public String getConfigurationColumn5() {
        return configurationColumn5;
    }

    public void setConfigurationColumn5(String configurationColumn5) {
        this.configurationColumn5 = configurationColumn5;
    }

    public String getConfigurationColumn8() {
        return configurationColumn8;
    }

    public void setConfigurationColumn8(String configurationColumn8) {
        this.configurationColumn8 = configurationColumn8;
    }
}
