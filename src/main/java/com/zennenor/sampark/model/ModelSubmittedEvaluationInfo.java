/*
 * Holds an evaluation record as read from JSON: identifiers, marks, percentage, attempt count,
 * branch, audit fields and a deleted flag. The class has only getters, so Gson fills the fields
 * directly by reflection and other code only reads them. Several of its keys match
 * ModelSubmitEvaluation, but the obtained score arrives as an int under "marksObtained" rather
 * than "obtainedMarks".
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelSubmittedEvaluationInfo {

    @SerializedName("id")
    private int id;

    @SerializedName("managementId")
    private int managementId;

    @SerializedName("transactionId")
    private String transactionId;

    /**
     * userId and result are typed Object, so Gson stores whatever JSON shape arrives for them, and
     * callers must check the runtime type before casting.
     */
    @SerializedName("userId")
    private Object userId;

    @SerializedName("result")
    private Object result;

    @SerializedName("marksObtained")
    private int marksObtained;

    @SerializedName("percentage")
    private double percentage;

    @SerializedName("noOfAttempts")
    private int noOfAttempts;

    @SerializedName("branchId")
    private int branchId;

    @SerializedName("totalMarks")
    private int totalMarks;

    @SerializedName("createdBy")
    private int createdBy;

    @SerializedName("modifiedBy")
    private int modifiedBy;

    /**
     * Dates stay as the raw strings received, with no parsing or time zone handling.
     */
    @SerializedName("createdDate")
    private String createdDate;

    @SerializedName("modifiedDate")
    private String modifiedDate;

    /**
     * A key missing from the JSON leaves its field at the default (0 for ints, false for
     * booleans), so an absent id cannot be told apart from a real 0.
     */
    @SerializedName("isDeleted")
    private boolean isDeleted;

    public int getId() {
        return id;
    }

    public int getManagementId() {
        return managementId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public Object getUserId() {
        return userId;
    }

    public Object getResult() {
        return result;
    }

    public int getMarksObtained() {
        return marksObtained;
    }

    public double getPercentage() {
        return percentage;
    }

    public int getNoOfAttempts() {
        return noOfAttempts;
    }

    public int getBranchId() {
        return branchId;
    }

    public int getTotalMarks() {
        return totalMarks;
    }

    public int getCreatedBy() {
        return createdBy;
    }

    public int getModifiedBy() {
        return modifiedBy;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public boolean isDeleted() {
        return isDeleted;
    }
}
