/*
 * Request body that pairs a user id and an organization code, both strings, which Gson serializes
 * under userId and orgCode; the accessors store and return values unchanged.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelForgotPasswordRequest<T> {

    @SerializedName("userId")
    private String userId;

    @SerializedName("orgCode")
    private String orgCode;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }
}
