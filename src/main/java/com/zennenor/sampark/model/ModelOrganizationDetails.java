/*
 * Maps organisation details from JSON, all as strings: customer code, sub-organisation value,
 * theme and logo name.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelOrganizationDetails<T> {

    @SerializedName("customerCode")
    private String customerCode;

    @SerializedName("subOrgValue")
    private String subOrgValue;

    @SerializedName("theme")
    private String theme;

    /**
     * The JSON key is the lowercase logoname, matching the field. Changing the annotation string
     * changes which key Gson reads, and a missing key leaves the field null.
     */
    @SerializedName("logoname")
    private String logoname;

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getSubOrgValue() {
        return subOrgValue;
    }

    public void setSubOrgValue(String subOrgValue) {
        this.subOrgValue = subOrgValue;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getLogoname() {
        return logoname;
    }

    public void setLogoname(String logoname) {
        this.logoname = logoname;
    }
}
