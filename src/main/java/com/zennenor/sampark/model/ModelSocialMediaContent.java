/*
 * Wraps a single URL string under the JSON key socialUrl, null until set or deserialized.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelSocialMediaContent<T> {

    @SerializedName("socialUrl")
    private String socialUrl;

    public String getSocialUrl() {
        return socialUrl;
    }

    public void setSocialUrl(String socialUrl) {
        this.socialUrl = socialUrl;
    }
}
