package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelQuizCorner<T> {

    @SerializedName("id")
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
