/*
 * One language entry as Gson reads it: a code and a name from the JSON keys code and name, both
 * null if absent.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class GetUserPreferedLanguages<T> {

    @SerializedName("code")
    private String code;

    @SerializedName("name")
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
