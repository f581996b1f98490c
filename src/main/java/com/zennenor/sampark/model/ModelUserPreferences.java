/*
 * Holds an int id and five strings mapped to JSON under the annotated keys. Every field has a
 * getter and a setter, and nothing here validates the values.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelUserPreferences<T> {

    /**
     * 0 when the key is absent.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("landingPage")
    private String landingPage;

    @SerializedName("profile")
    private String profile;

    @SerializedName("status")
    private String status;

    /**
     * language and languageCode are separate fields under separate keys. Setting one does not
     * update the other, so a caller changing one must set both to keep them consistent.
     */
    @SerializedName("language")
    private String language;

    @SerializedName("languageCode")
    private String languageCode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLandingPage() {
        return landingPage;
    }

    public void setLandingPage(String landingPage) {
        this.landingPage = landingPage;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }
}
