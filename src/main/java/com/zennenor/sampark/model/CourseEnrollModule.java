package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class CourseEnrollModule<T> {

    // "" until the server's configuration arrives: no enrol mode matches it
    @SerializedName("value")
    private String value = "";

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
