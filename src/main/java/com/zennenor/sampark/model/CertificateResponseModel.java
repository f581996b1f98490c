/*
 * Holds one certificate's details as Gson reads them from JSON, each field from the key named in
 * its SerializedName annotation. A key missing from the JSON leaves its string null and percentage
 * at 0.0, and the getters and setters only read and write the fields.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class CertificateResponseModel<T> {

    @SerializedName("certificateImageName")
    private String certificateImageName;

    @SerializedName("courseTitle")
    private String courseTitle;

    @SerializedName("userName")
    private String userName;

    /**
     * A string kept as sent; no date parsing happens here.
     */
    @SerializedName("completionDate")
    private String completionDate;

    /**
     * A double, so a value such as 87.5 keeps its fraction.
     */
    @SerializedName("percentage")
    private double percentage;

    public String getCertificateImageName() {
        return certificateImageName;
    }

    public void setCertificateImageName(String certificateImageName) {
        this.certificateImageName = certificateImageName;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCompletionDate() {
        return completionDate;
    }

    public void setCompletionDate(String completionDate) {
        this.completionDate = completionDate;
    }

    public double getPercentage() {
        return percentage;
    }

    public void setPercentage(double percentage) {
        this.percentage = percentage;
    }
}
