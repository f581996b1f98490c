/*
 * Holds one survey's details as received from JSON and lets it pass between Android components as
 * a Parcelable. Gson fills the nineteen fields under their annotated keys. writeToParcel flattens
 * the same nineteen fields in a fixed order, and the Parcel constructor, reached through CREATOR,
 * reads them back in that order. The two sequences must stay aligned field for field. Adding,
 * removing or moving a field in one but not the other shifts every later read and yields wrong
 * values or a failed parcel read.
 */
package com.zennenor.sampark.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ModelSurvey<T> implements Parcelable {

    @SerializedName("id")
    private int id;

    @SerializedName("date")
    private String date;

    @SerializedName("surveySubject")
    private String surveySubject;

    @SerializedName("surveyPurpose")
    private String surveyPurpose;

    /**
     * Dates are kept as the strings received, with no parsing or validation, so comparing
     * startDate with validityDate is up to the caller.
     */
    @SerializedName("startDate")
    private String startDate;

    @SerializedName("validityDate")
    private String validityDate;

    @SerializedName("averageRespondTime")
    private int averageRespondTime;

    @SerializedName("applicabilityParameter")
    private String applicabilityParameter;

    @SerializedName("applicabilityParameterValue")
    private String applicabilityParameterValue;

    @SerializedName("applicabilityParameterValueId")
    private String applicabilityParameterValueId;

    @SerializedName("targetResponseCount")
    private int targetResponseCount;

    @SerializedName("lcmsId")
    private int lcmsId;

    /**
     * status and isDeleted are the only booleans, and both travel through the parcel as a single
     * byte.
     */
    @SerializedName("status")
    private boolean status;

    @SerializedName("lcmsName")
    private String lcmsName;

    @SerializedName("createdBy")
    private int createdBy;

    @SerializedName("modifiedBy")
    private int modifiedBy;

    @SerializedName("createdDate")
    private String createdDate;

    @SerializedName("modifiedDate")
    private String modifiedDate;

    @SerializedName("isDeleted")
    private boolean isDeleted;

    /**
     * Android looks up this static field by the name CREATOR to rebuild the object from a parcel.
     * createFromParcel hands the parcel to the protected constructor, and newArray gives typed
     * arrays when surveys are parcelled as an array. Both use the raw type, so the type parameter
     * is not carried across.
     */
    public static final Creator<ModelSurvey> CREATOR = new Creator<ModelSurvey>() {
        @Override
        public ModelSurvey createFromParcel(Parcel source) {
            return new ModelSurvey(source);
        }

        @Override
        public ModelSurvey[] newArray(int size) {
            return new ModelSurvey[size];
        }
    };

    /**
     * Leaves every field at its default (0, null, false), for code that builds a survey by hand
     * through the setters.
     */
    public ModelSurvey() {
    }

    /**
     * Reads fields strictly in the order writeToParcel wrote them: an int, six strings, an int,
     * three strings, two ints, a byte, a string, two ints, two strings and a byte. For example,
     * the first byte read becomes status. If its write were moved after lcmsName, this read would
     * land on lcmsName's string data instead.
     */
    protected ModelSurvey(Parcel in) {
        this.id = in.readInt();
        this.date = in.readString();
        this.surveySubject = in.readString();
        this.surveyPurpose = in.readString();
        this.startDate = in.readString();
        this.validityDate = in.readString();
        this.averageRespondTime = in.readInt();
        this.applicabilityParameter = in.readString();
        this.applicabilityParameterValue = in.readString();
        this.applicabilityParameterValueId = in.readString();
        this.targetResponseCount = in.readInt();
        this.lcmsId = in.readInt();
        // Any nonzero byte means true, and writeToParcel only ever writes 1 or 0.
        this.status = in.readByte() != 0;
        this.lcmsName = in.readString();
        this.createdBy = in.readInt();
        this.modifiedBy = in.readInt();
        this.createdDate = in.readString();
        this.modifiedDate = in.readString();
        this.isDeleted = in.readByte() != 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSurveySubject() {
        return surveySubject;
    }

    public void setSurveySubject(String surveySubject) {
        this.surveySubject = surveySubject;
    }

    public String getSurveyPurpose() {
        return surveyPurpose;
    }

    public void setSurveyPurpose(String surveyPurpose) {
        this.surveyPurpose = surveyPurpose;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getValidityDate() {
        return validityDate;
    }

    public void setValidityDate(String validityDate) {
        this.validityDate = validityDate;
    }

    public int getAverageRespondTime() {
        return averageRespondTime;
    }

    public void setAverageRespondTime(int averageRespondTime) {
        this.averageRespondTime = averageRespondTime;
    }

    public String getApplicabilityParameter() {
        return applicabilityParameter;
    }

    public void setApplicabilityParameter(String applicabilityParameter) {
        this.applicabilityParameter = applicabilityParameter;
    }

    public String getApplicabilityParameterValue() {
        return applicabilityParameterValue;
    }

    public void setApplicabilityParameterValue(String applicabilityParameterValue) {
        this.applicabilityParameterValue = applicabilityParameterValue;
    }

    public String getApplicabilityParameterValueId() {
        return applicabilityParameterValueId;
    }

    public void setApplicabilityParameterValueId(String applicabilityParameterValueId) {
        this.applicabilityParameterValueId = applicabilityParameterValueId;
    }

    public int getTargetResponseCount() {
        return targetResponseCount;
    }

    public void setTargetResponseCount(int targetResponseCount) {
        this.targetResponseCount = targetResponseCount;
    }

    public int getLcmsId() {
        return lcmsId;
    }

    public void setLcmsId(int lcmsId) {
        this.lcmsId = lcmsId;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getLcmsName() {
        return lcmsName;
    }

    public void setLcmsName(String lcmsName) {
        this.lcmsName = lcmsName;
    }

    public int getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(int createdBy) {
        this.createdBy = createdBy;
    }

    public int getModifiedBy() {
        return modifiedBy;
    }

    public void setModifiedBy(int modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }


    /**
     * Returns 0 because the parcel holds only ints, strings and bytes and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not consulted, and every field is written unconditionally. Parcel.writeString
     * accepts null, so a null String comes back as null from readString in the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.date);
        dest.writeString(this.surveySubject);
        dest.writeString(this.surveyPurpose);
        dest.writeString(this.startDate);
        dest.writeString(this.validityDate);
        dest.writeInt(this.averageRespondTime);
        dest.writeString(this.applicabilityParameter);
        dest.writeString(this.applicabilityParameterValue);
        dest.writeString(this.applicabilityParameterValueId);
        dest.writeInt(this.targetResponseCount);
        dest.writeInt(this.lcmsId);
        // A boolean goes out as one byte, 1 for true and 0 for false, and the constructor turns it
        // back with "!= 0". The same encoding is used for isDeleted below.
        dest.writeByte(this.status ? (byte) 1 : (byte) 0);
        dest.writeString(this.lcmsName);
        dest.writeInt(this.createdBy);
        dest.writeInt(this.modifiedBy);
        dest.writeString(this.createdDate);
        dest.writeString(this.modifiedDate);
        dest.writeByte(this.isDeleted ? (byte) 1 : (byte) 0);
    }

}
