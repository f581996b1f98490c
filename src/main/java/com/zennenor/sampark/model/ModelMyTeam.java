/*
 * One team member: an int userId, a userName and a userRole, each read by Gson from the same-named
 * JSON key.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelMyTeam<T> {

    @SerializedName("userId")
    private int userId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Gson matches by key name, not by declaration order, so declaring these fields after userId's
     * accessors changes nothing.
     */
    @SerializedName("userName")
    private String userName;

    @SerializedName("userRole")
    private String userRole;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }
}
