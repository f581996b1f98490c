/*
 * Describes one time zone entry read from or written to JSON: a value, code, name, numeric offset
 * and an isdst flag, each under its annotated key.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelTimeZone<T> {

    @SerializedName("value")
    private String value;

    @SerializedName("code")
    private String code;

    /**
     * A float, so a fractional JSON number such as 5.5 fits without loss of its fraction.
     */
    @SerializedName("offset")
    private float offset;

    @SerializedName("isdst")
    private boolean isdst;

    @SerializedName("name")
    private String name;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCode() {

        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public float getOffset() {
        return offset;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    /**
     * The accessor adds "is" to the field name, giving isIsdst, while the JSON key stays "isdst".
     */
    public boolean isIsdst() {
        return isdst;
    }

    public void setIsdst(boolean isdst) {
        this.isdst = isdst;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
