/*
 * Gson-mapped holder for one "id" string, which callers read or replace.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class MyTeamImageModel<T> {

    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
