/*
 * Gson-mapped wrapper that pairs a hasValue flag with a nested ModelEndtimeValues object
 * describing an end time.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelEndTime {


    /**
     * A boxed Boolean, so it is null, not false, when the key is missing. Unboxing it directly
     * would throw.
     */
    @SerializedName("hasValue")
    private Boolean hasValue;
    @SerializedName("value")
    private ModelEndtimeValues value;


    public Boolean getHasValue() {
        return hasValue;
    }

    public void setHasValue(Boolean hasValue) {
        this.hasValue = hasValue;
    }

    public ModelEndtimeValues getValue() {
        return value;
    }

    public void setValue(ModelEndtimeValues value) {
        this.value = value;
    }

}
