/*
 * Carries one int id under the JSON key userID. Gson matches keys by exact case, so userId would
 * not map here.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelUserProgressRequest<T> {

    @SerializedName("userID")
    private int userID;

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }
}
