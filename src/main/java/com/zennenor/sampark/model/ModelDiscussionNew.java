/*
 * Gson-mapped record for discussion data: a row id, a post id, a file path and type, a course id,
 * an upload field and a subject text. It is only read and written through plain getters and
 * setters, with no checks, and absent keys leave ints at 0 and Strings at null.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

public class ModelDiscussionNew<T> {

    /**
     * Most keys are PascalCase, such as "Id", "PostId" and "FilePath", but "fileForUpload" is
     * camelCase. Each must match the JSON case exactly.
     */
    @SerializedName("Id")
    private int Id;

    @SerializedName("PostId")
    private int PostId;

    @SerializedName("FilePath")
    private String FilePath;

    @SerializedName("FileType")
    private String FileType;

    @SerializedName("CourseId")
    private int CourseId;

    @SerializedName("fileForUpload")
    private String fileForUpload;

    @SerializedName("SubjectText")
    private String SubjectText;


    public String getFileForUpload() {
        return fileForUpload;
    }

    public void setFileForUpload(String fileForUpload) {
        this.fileForUpload = fileForUpload;
    }

    public int getId() {
        return Id;
    }

    /**
     * Field names start with a capital letter, so setters assign to them directly without this.
     */
    public void setId(int id) {
        Id = id;
    }

    public int getPostId() {
        return PostId;
    }

    public void setPostId(int postId) {
        PostId = postId;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    public String getFileType() {
        return FileType;
    }

    public void setFileType(String fileType) {
        FileType = fileType;
    }

    public int getCourseId() {
        return CourseId;
    }

    public void setCourseId(int courseId) {
        CourseId = courseId;
    }

    public String getSubjectText() {
        return SubjectText;
    }

    public void setSubjectText(String subjectText) {
        SubjectText = subjectText;
    }
}
