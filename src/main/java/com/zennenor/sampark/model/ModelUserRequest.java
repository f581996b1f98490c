/*
 * Maps a full user record between JSON and Java under the annotated keys, each with a getter and
 * setter. It holds an int id, a string userId and eleven other strings, five configuration columns
 * and six boolean flags. The fields and accessors hold no logic, so whatever the server or caller
 * supplies passes through unchanged.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelUserRequest<T> {

    /**
     * Separate from userId below: this is an int under the key id, that is a string under the key
     * userId, and nothing here keeps the two related.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("customerCode")
    private String customerCode;

    @SerializedName("userType")
    private String userType;

    /**
     * A string, so values with leading zeros or letters survive intact.
     */
    @SerializedName("userId")
    private String userId;

    @SerializedName("userName")
    private String userName;

    @SerializedName("emailId")
    private String emailId;

    /**
     * Held as text, keeping any leading plus sign or zeros exactly as given.
     */
    @SerializedName("mobileNumber")
    private String mobileNumber;

    @SerializedName("userRole")
    private String userRole;

    /**
     * Serialized under the literal key group. The Java name can change freely because the
     * annotation pins the key.
     */
    @SerializedName("group")
    private String group;

    @SerializedName("reportsTo")
    private String reportsTo;

    @SerializedName("area")
    private String area;

    @SerializedName("business")
    private String business;

    @SerializedName("location")
    private String location;

    /**
     * Only columns 1, 2, 4, 5 and 8 are mapped. Gson ignores other configurationColumn keys when
     * reading, and this object never writes them.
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

    /**
     * The six flags are primitives. Each reads false when its key is absent and is always written
     * when serialized, so a request built without setIsActive(true) sends isActive as false.
     */
    @SerializedName("isActive")
    private boolean isActive;

    @SerializedName("appearOnLeaderboard")
    private boolean appearOnLeaderboard;

    @SerializedName("isDeleted")
    private boolean isDeleted;

    @SerializedName("isEnableDegreed")
    private boolean isEnableDegreed;

    /**
     * The getter is isLock and the setter setLock, while the JSON key stays lock.
     */
    @SerializedName("lock")
    private boolean lock;

    /**
     * Gson matches this key letter for letter, so any change to its spelling would break both
     * reading and writing it.
     */
    @SerializedName("termsCondintionsAccepted")
    private boolean termsCondintionsAccepted;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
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

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    /**
     * Plain text; nothing here links it to another user object.
     */
    public String getReportsTo() {
        return reportsTo;
    }

    public void setReportsTo(String reportsTo) {
        this.reportsTo = reportsTo;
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

    /**
     * The getter drops the is prefix that the setter keeps (setIsActive). Gson works on fields,
     * not accessor names, so this naming matters only to Java callers.
     */
    public boolean isActive() {
        return isActive;
    }

    public void setIsActive(boolean active) {
        isActive = active;
    }

    public boolean isAppearOnLeaderboard() {
        return appearOnLeaderboard;
    }

    public void setAppearOnLeaderboard(boolean appearOnLeaderboard) {
        this.appearOnLeaderboard = appearOnLeaderboard;
    }

    /**
     * Same naming split as isActive: isDeleted pairs with setIsDeleted, and the JSON key comes
     * from the annotation alone.
     */
    public boolean isDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public boolean isEnableDegreed() {
        return isEnableDegreed;
    }

    /**
     * Takes enableDegreed and stores it in isEnableDegreed, whose JSON key is also
     * isEnableDegreed.
     */
    public void setIsEnableDegreed(boolean enableDegreed) {
        isEnableDegreed = enableDegreed;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public boolean isTermsCondintionsAccepted() {
        return termsCondintionsAccepted;
    }

    /**
     * Sets the local value only; sending it anywhere is left to whatever serializes this object.
     */
    public void setTermsCondintionsAccepted(boolean termsCondintionsAccepted) {
        this.termsCondintionsAccepted = termsCondintionsAccepted;
    }
}
