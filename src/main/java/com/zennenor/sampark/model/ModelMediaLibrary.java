/*
 * Represents a media album with an id, a name and a show-to-all flag, filled from JSON through
 * Gson keys and passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must keep the same field order, and CREATOR rebuilds instances from a Parcel by
 * calling that constructor.
 */
package com.zennenor.sampark.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ModelMediaLibrary<T> implements Parcelable {

    @SerializedName("id")
    private int id;

    @SerializedName("albumName")
    private String albumName;

    @SerializedName("showToAll")
    private boolean showToAll;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public boolean isShowToAll() {
        return showToAll;
    }

    public void setShowToAll(boolean showToAll) {
        this.showToAll = showToAll;
    }

    protected ModelMediaLibrary(Parcel in) {
        id = in.readInt();
        albumName = in.readString();
        // The boolean travels as one byte: true is written as 1, and on reading any nonzero byte
        // gives true.
        showToAll = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(albumName);
        dest.writeByte((byte) (showToAll ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returning 0 tells Android that the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<ModelMediaLibrary> CREATOR = new Creator<ModelMediaLibrary>() {
        @Override
        public ModelMediaLibrary createFromParcel(Parcel in) {
            return new ModelMediaLibrary(in);
        }

        @Override
        public ModelMediaLibrary[] newArray(int size) {
            return new ModelMediaLibrary[size];
        }
    };
}
