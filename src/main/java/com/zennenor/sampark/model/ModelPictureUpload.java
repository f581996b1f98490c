/*
 * Holds one profilePicture string mapped by Gson; its content is whatever the server or the caller
 * supplies.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelPictureUpload<T> {

    @SerializedName("profilePicture")
    private String profilePicture;

    public String getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }
}
