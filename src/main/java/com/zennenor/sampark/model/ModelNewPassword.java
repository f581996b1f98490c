/*
 * Reset request carrying a user id, an organization code, a one-time code, the new password, its
 * confirmation and a date of birth. Gson serializes each under its own key.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelNewPassword<T> {

    /**
     * The key is userID here, while ModelForgotPasswordRequest uses userId and orgCode, so each
     * class must keep its own spelling.
     */
    @SerializedName("userID")
    private String userID;

    @SerializedName("organizationCode")
    private String organizationCode;

    @SerializedName("otp")
    private String otp;

    @SerializedName("newPassword")
    private String newPassword;

    /**
     * Sent as given; nothing in this class checks that it equals newPassword.
     */
    @SerializedName("confirmPassword")
    private String confirmPassword;

    /**
     * dob is a plain string, so its date format is whatever the caller puts in.
     */
    @SerializedName("dob")
    private String dob;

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

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }
}
