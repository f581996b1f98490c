/*
 * Holds the name, role and profile picture path of one person, bound by Gson to name, userRole and
 * profilePictureFullPath.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelMySuperVisor<T> {

    @SerializedName("name")
    private String name;

    @SerializedName("userRole")
    private String userRole;

    /**
     * Stored and returned exactly as received; nothing in this class builds or checks the path.
     */
    @SerializedName("profilePictureFullPath")
    private String profilePictureFullPath;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getProfilePictureFullPath() {
        return profilePictureFullPath;
    }

    public void setProfilePictureFullPath(String profilePictureFullPath) {
        this.profilePictureFullPath = profilePictureFullPath;
    }
}
