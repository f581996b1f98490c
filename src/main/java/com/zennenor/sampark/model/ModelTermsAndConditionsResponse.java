/*
 * Holds a single flag read from the key "termsConditionsAccepted". When the key is absent, the
 * field keeps its default of false.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelTermsAndConditionsResponse<T> {
    @SerializedName("termsConditionsAccepted")
    private boolean termsConditionsAccepted;

    public boolean isTermsConditionsAccepted() {
        return termsConditionsAccepted;
    }

    public void setTermsConditionsAccepted(boolean termsConditionsAccepted) {
        this.termsConditionsAccepted = termsConditionsAccepted;
    }
}
