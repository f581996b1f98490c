package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelPublication<T> {

    @SerializedName("file")
    private String file;

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
