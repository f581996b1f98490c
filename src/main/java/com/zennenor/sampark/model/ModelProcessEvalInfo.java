/*
 * Holds an evaluation date and a region as strings mapped by Gson.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelProcessEvalInfo<T> {

    /**
     * The key is dateforEvaluation with a lowercase f and must match exactly; the date is kept as
     * unparsed text.
     */
    @SerializedName("dateforEvaluation")
    private String dateforEvaluation;

    @SerializedName("region")
    private String region;

    public String getDateforEvaluation() {
        return dateforEvaluation;
    }

    public void setDateforEvaluation(String dateforEvaluation) {
        this.dateforEvaluation = dateforEvaluation;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
