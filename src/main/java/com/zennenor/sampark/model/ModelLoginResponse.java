/*
 * Token response: Gson fills access_token, token_type and expires_in from snake_case keys, plus a
 * statusCode. The getters and setters keep the underscores of the field names.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelLoginResponse<T> {

    @SerializedName("access_token")
    private String access_token;

    @SerializedName("token_type")
    private String token_type;

    /**
     * expires_in is an int that is stored as received, and a missing key leaves 0.
     */
    @SerializedName("expires_in")
    private int expires_in;

    @SerializedName("statusCode")
    private int statusCode;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
