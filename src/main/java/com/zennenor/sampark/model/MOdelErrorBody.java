/*
 * Reads the message key of a JSON body into one string, null when that key is missing.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class MOdelErrorBody<T> {

    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
