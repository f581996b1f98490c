/*
 * Gson target that maps the JSON "id" into locationId and keeps "name". It has no setters, so its
 * values come from deserialization.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelEvalStoreInfo {
    @SerializedName("id")
    private int locationId;

    @SerializedName("name")
    private String name;

    public int getLocationId() {
        return locationId;
    }

    public String getName() {
        return name;
    }
}
