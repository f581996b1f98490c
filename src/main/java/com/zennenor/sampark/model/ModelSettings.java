/*
 * Holds a configured flag plus a field type and two column names, mapped to and from JSON under
 * the annotated keys. Every value has a getter and a setter.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelSettings<T> {

    /**
     * The annotation fixes the JSON key, so the getter isConfigured and the setter setConfigured
     * can be named freely. An absent key leaves the flag false.
     */
    @SerializedName("isConfigured")
    private boolean isConfigured;

    @SerializedName("fieldType")
    private String fieldType;

    @SerializedName("changedColumnName")
    private String changedColumnName;

    @SerializedName("configuredColumnName")
    private String configuredColumnName;

    public boolean isConfigured() {
        return isConfigured;
    }

    public void setConfigured(boolean configured) {
        isConfigured = configured;
    }

    public String getFieldType() {
        return fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public String getChangedColumnName() {
        return changedColumnName;
    }

    public void setChangedColumnName(String changedColumnName) {
        this.changedColumnName = changedColumnName;
    }

    public String getConfiguredColumnName() {
        return configuredColumnName;
    }

    public void setConfiguredColumnName(String configuredColumnName) {
        this.configuredColumnName = configuredColumnName;
    }
}
