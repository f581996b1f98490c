/*
 * Packs a course id, module id, status text and location into one value. There are no setters, so
 * the values stay as the constructor set them. Gson reads and writes the videoLocation field under
 * the key "location".
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelContentCompletion<T> {

    @SerializedName("courseId")
    private int courseId;
    @SerializedName("moduleId")
    private int moduleId;
    @SerializedName("status")
    private String status;
    @SerializedName("location")
    private String videoLocation;


    public ModelContentCompletion(int courseId, int moduleId, String status, String videoLocation) {
        this.courseId = courseId;
        this.moduleId = moduleId;
        this.status = status;
        this.videoLocation = videoLocation;
    }


    public int getCourseId() {
        return courseId;
    }

    public int getModuleId() {
        return moduleId;
    }

    public String getStatus() {
        return status;
    }

    public String getVideoLocation() {
        return videoLocation;
    }
}
