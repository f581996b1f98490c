/*
 * Carries two account flags under the JSON keys termsConditionsAccepted and isPasswordModified:
 * whether terms and conditions were accepted and whether the password was modified.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelIsTermsAndPassword<T> {

    @SerializedName("termsConditionsAccepted")
    private boolean termsConditionsAccepted;

    @SerializedName("isPasswordModified")
    private boolean isPasswordModified;

    /**
     * The only constructor takes both flags, so Java code that creates the object has to supply a
     * value for each.
     */
    public ModelIsTermsAndPassword(boolean termsConditionsAccepted, boolean isPasswordModified) {
        this.termsConditionsAccepted = termsConditionsAccepted;
        this.isPasswordModified = isPasswordModified;
    }

    public boolean isTermsConditionsAccepted() {
        return termsConditionsAccepted;
    }

    public void setTermsConditionsAccepted(boolean termsConditionsAccepted) {
        this.termsConditionsAccepted = termsConditionsAccepted;
    }

    public boolean isPasswordModified() {
        return isPasswordModified;
    }

    public void setPasswordModified(boolean passwordModified) {
        isPasswordModified = passwordModified;
    }
}
