/*
 * Holds the single onPremise flag read from the JSON key of that name; it stays false when the key
 * is missing.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelOnPremiseFlag<T> {

    @SerializedName("onPremise")
    private boolean onPremise;

    public boolean isOnPremise() {
        return onPremise;
    }

    public void setOnPremise(boolean onPremise) {
        this.onPremise = onPremise;
    }
}
