/*
 * Holds a title with an additionalDescription, mapped by Gson from same-named keys, the same
 * two-field shape as ModelKeyResultArea. The accessors store values unchanged, so a missing key
 * leaves null.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelJobResponsibilities<T> {

    @SerializedName("additionalDescription")
    private String additionalDescription;

    public String getAdditionalDescription() {
        return additionalDescription;
    }

    public void setAdditionalDescription(String additionalDescription) {
        this.additionalDescription = additionalDescription;
    }

    @SerializedName("title")
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
