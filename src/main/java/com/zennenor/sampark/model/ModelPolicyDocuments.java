/*
 * Represents one policy document record, filled by Gson from JSON keys. It holds ids, a
 * description, a common-to-all-users flag, a review frequency, a rule id, conditions relative to
 * other rules and a content path. It also holds creator and modifier ids, creation and
 * modification dates as strings, and a deleted flag. The class implements Parcelable so a record
 * can pass between Android components. The Parcel constructor and writeToParcel handle the same
 * thirteen fields in the same order, and CREATOR calls that constructor to rebuild an instance.
 */
package com.zennenor.sampark.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ModelPolicyDocuments<T> implements Parcelable {

    /**
     * The fields have package-private access, so other classes in com.zennenor.sampark.model can
     * read and assign them directly, bypassing the setters.
     */
    @SerializedName("id")
    int id;

    @SerializedName("policyId")
    String policyId;

    @SerializedName("policyDescription")
    String policyDescription;

    /**
     * The JSON key commanToAllUser keeps that spelling, and the field and accessors use it too.
     * Renaming the field keeps parsing intact only while the annotation string stays the same.
     */
    @SerializedName("commanToAllUser")
    boolean commanToAllUser;

    @SerializedName("reviewFrequency")
    String reviewFrequency;

    @SerializedName("ruleId")
    String ruleId;

    @SerializedName("conditionRegardToOtherRules")
    String conditionRegardToOtherRules;

    @SerializedName("contentPath")
    String contentPath;

    @SerializedName("createdBy")
    int createdBy;

    @SerializedName("modifiedBy")
    int modifiedBy;

    /**
     * Created and modified dates are kept as the strings the JSON holds and are not parsed
     * anywhere in this class.
     */
    @SerializedName("createdDate")
    String createdDate;

    @SerializedName("modifiedDate")
    String modifiedDate;

    @SerializedName("isDeleted")
    boolean isDeleted;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPolicyId() {
        return policyId;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public String getPolicyDescription() {
        return policyDescription;
    }

    public void setPolicyDescription(String policyDescription) {
        this.policyDescription = policyDescription;
    }

    public boolean isCommanToAllUser() {
        return commanToAllUser;
    }

    public void setCommanToAllUser(boolean commanToAllUser) {
        this.commanToAllUser = commanToAllUser;
    }

    public String getReviewFrequency() {
        return reviewFrequency;
    }

    public void setReviewFrequency(String reviewFrequency) {
        this.reviewFrequency = reviewFrequency;
    }

    public String getRuleId() {
        return ruleId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public String getConditionRegardToOtherRules() {
        return conditionRegardToOtherRules;
    }

    public void setConditionRegardToOtherRules(String conditionRegardToOtherRules) {
        this.conditionRegardToOtherRules = conditionRegardToOtherRules;
    }

    public String getContentPath() {
        return contentPath;
    }

    public void setContentPath(String contentPath) {
        this.contentPath = contentPath;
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
     * Reads fields in exactly the order writeToParcel writes them, because a Parcel carries no
     * field names. Swapping two reads, such as policyId and policyDescription, would silently give
     * each the other's text. Adding a field means adding it at the same position in both methods.
     */
    protected ModelPolicyDocuments(Parcel in) {
        id = in.readInt();
        policyId = in.readString();
        policyDescription = in.readString();
        commanToAllUser = in.readByte() != 0;
        reviewFrequency = in.readString();
        ruleId = in.readString();
        conditionRegardToOtherRules = in.readString();
        contentPath = in.readString();
        createdBy = in.readInt();
        modifiedBy = in.readInt();
        createdDate = in.readString();
        modifiedDate = in.readString();
        isDeleted = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(policyId);
        dest.writeString(policyDescription);
        // Booleans are written as one byte, 1 for true and 0 for false, and read back by testing
        // for nonzero.
        dest.writeByte((byte) (commanToAllUser ? 1 : 0));
        dest.writeString(reviewFrequency);
        dest.writeString(ruleId);
        dest.writeString(conditionRegardToOtherRules);
        dest.writeString(contentPath);
        dest.writeInt(createdBy);
        dest.writeInt(modifiedBy);
        dest.writeString(createdDate);
        dest.writeString(modifiedDate);
        dest.writeByte((byte) (isDeleted ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returning 0 tells Android that the parcel contains no file descriptors.
        return 0;
    }

    public static final Creator<ModelPolicyDocuments> CREATOR = new Creator<ModelPolicyDocuments>() {
        @Override
        public ModelPolicyDocuments createFromParcel(Parcel in) {
            return new ModelPolicyDocuments(in);
        }

        @Override
        public ModelPolicyDocuments[] newArray(int size) {
            return new ModelPolicyDocuments[size];
        }
    };
}
