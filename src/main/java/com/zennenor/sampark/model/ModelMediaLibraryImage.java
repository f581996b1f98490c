/*
 * Holds a file type and a file path mapped by Gson. Both are plain strings, so any check of type
 * or path format is left to callers.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelMediaLibraryImage<T> {

    @SerializedName("fileType")
    private String fileType;

    @SerializedName("filePath")
    private String filePath;

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
