/*
 * Plain holder for one stored course row. CRUDOperationsCourse fills it from the CourseInfo table
 * in courses() and reads it in insertModule to write that row.
 */
package com.zennenor.sampark.offline.models;

/** A course with a downloaded module, as the offline store keeps it. */
public class CourseInfo {
    /**
     * 0 until set, so a course left unset is stored under id 0.
     */
    private int courseID;
    /**
     * The text fields start as "" and stay non-null until a setter stores null, as the cursor
     * reads do for NULL columns.
     */
    private String courseCode = "";
    private String courseTitle = "";
    private String courseDescription = "";
    private String courseType = "";
    private String courseImage = "";

    public int getCourseID() {
        return courseID;
    }

    public void setCourseID(int courseID) {
        this.courseID = courseID;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getCourseDescription() {
        return courseDescription;
    }

    public void setCourseDescription(String courseDescription) {
        this.courseDescription = courseDescription;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getCourseImage() {
        return courseImage;
    }

    public void setCourseImage(String courseImage) {
        this.courseImage = courseImage;
    }
}
