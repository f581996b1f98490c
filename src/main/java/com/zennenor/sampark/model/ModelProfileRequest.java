/*
 * Request body holding only an int userId, which Gson sends under the key userId.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelProfileRequest<T> {

    @SerializedName("userId")
    private int userId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
