/*
 * Gson-mapped holder for one category "name", which callers can read or replace.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class UserCategory<T> {

    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
