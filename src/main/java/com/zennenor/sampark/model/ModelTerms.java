/*
 * Holds the terms text as one string under the key termsAndConditions, with a getter and setter,
 * and is null until filled.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelTerms<T> {
    @SerializedName("termsAndConditions")
    private String termsAndConditions;

    public String getTermsAndConditions() {
        return termsAndConditions;
    }

    public void setTermsAndConditions(String termsAndConditions) {
        this.termsAndConditions = termsAndConditions;
    }
}
