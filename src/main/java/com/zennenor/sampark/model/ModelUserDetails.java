/*
 * Holds a user name, email, language code and profile picture path, all strings mapped to JSON
 * under the annotated keys, each with a getter and setter.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelUserDetails<T> {

    @SerializedName("userName")
    private String userName;

    @SerializedName("emailId")
    private String emailId;

    /**
     * Independent of any other language value; changing it here alters only this object.
     */
    @SerializedName("languageCode")
    private String languageCode;

    /**
     * Kept exactly as sent; nothing here validates it or joins it with any base.
     */
    @SerializedName("profilePictureFullPath")
    private String profilePictureFullPath;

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

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getProfilePictureFullPath() {
        return profilePictureFullPath;
    }

    public void setProfilePictureFullPath(String profilePictureFullPath) {
        this.profilePictureFullPath = profilePictureFullPath;
    }
}
