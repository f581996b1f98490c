/*
 * Holds two masked contact strings, an email and a mobile number, which Gson binds to maskEmail
 * and maskMobileNumber; the getters and setters only read and write them.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelForgotPassword<T> {

    @SerializedName("maskEmail")
    private String maskEmail;

    @SerializedName("maskMobileNumber")
    private String maskMobileNumber;

    public String getMaskEmail() {
        return maskEmail;
    }

    public void setMaskEmail(String maskEmail) {
        this.maskEmail = maskEmail;
    }

    public String getMaskMobileNumber() {
        return maskMobileNumber;
    }

    public void setMaskMobileNumber(String maskMobileNumber) {
        this.maskMobileNumber = maskMobileNumber;
    }
}
