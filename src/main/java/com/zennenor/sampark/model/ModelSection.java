/*
 * Maps a section's id, title and module list from JSON and can cross Android component boundaries
 * as a Parcelable. writeToParcel and the Parcel constructor must handle the same fields in the
 * same order.
 */
package com.zennenor.sampark.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelSection implements Parcelable {

    @SerializedName("sectionId")
    private int sectionId;

    @SerializedName("sectionTitle")
    private String sectionTitle;

    @SerializedName("modulesList")
    private List<ModelCourseModules> modulesList;

    /**
     * Android rebuilds instances from a Parcel through this static field, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<ModelSection> CREATOR = new Creator<ModelSection>() {
        @Override
        public ModelSection createFromParcel(Parcel in) {
            return new ModelSection(in);
        }

        @Override
        public ModelSection[] newArray(int size) {
            return new ModelSection[size];
        }
    };

    public ModelSection() {
    }

    /**
     * Reads int, then string, then list, matching the order writeToParcel uses. Any mismatch
     * misreads every later value.
     */
    protected ModelSection(Parcel in) {
        this.sectionId = in.readInt();
        this.sectionTitle = in.readString();
        this.modulesList = in.createTypedArrayList(ModelCourseModules.CREATOR);
    }

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    public List<ModelCourseModules> getModulesList() {
        return modulesList;
    }

    public void setModulesList(List<ModelCourseModules> modulesList) {
        this.modulesList = modulesList;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.sectionId);
        dest.writeString(this.sectionTitle);
        // Requires ModelCourseModules to be Parcelable with its own CREATOR, which the constructor
        // passes to createTypedArrayList.
        dest.writeTypedList(this.modulesList);
    }
}
