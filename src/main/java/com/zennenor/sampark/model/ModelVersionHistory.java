/*
 * Holds a version code string and an integer priority level. Gson reads it from JSON, and it
 * passes between Android components as a Parcelable.
 */
package com.zennenor.sampark.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ModelVersionHistory<T> implements Parcelable {

    @SerializedName("versionCode")
    private String versionCode;

    @SerializedName("priorityLevel")
    private int priorityLevel;

    /**
     * Declared with the raw type, so createFromParcel returns an unparameterized
     * ModelVersionHistory. Android looks this field up by the name CREATOR.
     */
    public static final Creator<ModelVersionHistory> CREATOR = new Creator<ModelVersionHistory>() {
        @Override
        public ModelVersionHistory createFromParcel(Parcel in) {
            return new ModelVersionHistory(in);
        }

        @Override
        public ModelVersionHistory[] newArray(int size) {
            return new ModelVersionHistory[size];
        }
    };

    public ModelVersionHistory() {
    }

    /**
     * Reads the string, then the int, the same order writeToParcel writes them. Reversing either
     * side alone would corrupt both values.
     */
    protected ModelVersionHistory(Parcel in) {
        this.versionCode = in.readString();
        this.priorityLevel = in.readInt();
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public int getPriorityLevel() {
        return priorityLevel;
    }

    public void setPriorityLevel(int priorityLevel) {
        this.priorityLevel = priorityLevel;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.versionCode);
        dest.writeInt(this.priorityLevel);
    }
}
