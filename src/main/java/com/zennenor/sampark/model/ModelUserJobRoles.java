/*
 * Holds one job role name string under the JSON key jobRoleName, with a getter and setter.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelUserJobRoles<T> {

    @SerializedName("jobRoleName")
    private String jobRoleName;

    public String getJobRoleName() {
        return jobRoleName;
    }

    public void setJobRoleName(String jobRoleName) {
        this.jobRoleName = jobRoleName;
    }
}
