/*
 * Holds a user id and a user name, both strings, mapped to JSON under the annotated keys.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelSupervisorDetails<T> {

    /**
     * A string, so ids keep any leading zeros or letters exactly as sent.
     */
    @SerializedName("userId")
    private String userId;

    @SerializedName("userName")
    private String userName;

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
}
