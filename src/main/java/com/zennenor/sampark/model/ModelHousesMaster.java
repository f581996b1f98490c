/*
 * Holds a name and a code, each mapped by Gson from its same-named JSON key and exposed through
 * plain getters and setters.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelHousesMaster<T> {

    @SerializedName("name")
    private String name;

    @SerializedName("code")
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
