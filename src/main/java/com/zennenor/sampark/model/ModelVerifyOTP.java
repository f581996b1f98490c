/*
 * Carries userID, organizationCode and otp as strings under the annotated keys, each with a getter
 * and setter.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelVerifyOTP<T> {

    @SerializedName("userID")
    private String userID;

    @SerializedName("organizationCode")
    private String organizationCode;

    /**
     * A string rather than an int, so a code such as 0123 keeps its leading zero instead of
     * becoming 123.
     */
    @SerializedName("otp")
    private String otp;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getOrganizationCode() {
        return organizationCode;
    }

    public void setOrganizationCode(String organizationCode) {
        this.organizationCode = organizationCode;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }
}
