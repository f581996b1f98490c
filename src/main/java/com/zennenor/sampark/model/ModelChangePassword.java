/*
 * Carries the three password strings of a change request under the JSON keys currentPassword,
 * newPassword and repeatPassword.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelChangePassword<T> {

    @SerializedName("currentPassword")
    private String currentPassword;

    @SerializedName("newPassword")
    private String newPassword;

    /**
     * No method here compares this with newPassword. Each value is sent as set, with no trimming
     * or length check.
     */
    @SerializedName("repeatPassword")
    private String repeatPassword;

    public String getCurrentPassword() {
        return currentPassword;
    }

    public void setCurrentPassword(String currentPassword) {
        this.currentPassword = currentPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getRepeatPassword() {
        return repeatPassword;
    }

    public void setRepeatPassword(String repeatPassword) {
        this.repeatPassword = repeatPassword;
    }
}
