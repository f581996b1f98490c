/*
 * A publication with a file path, a title and a cover image, all mapped by Gson.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelPublication<T> {

    /**
     * file has a setter, while title and image are read-only and are filled only by
     * deserialization.
     */
    @SerializedName("file")
    private String file;

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    @SerializedName("title")
    private String title;
    /** Cover image path, relative to the server root like the file. */
    @SerializedName("image")
    private String image;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
