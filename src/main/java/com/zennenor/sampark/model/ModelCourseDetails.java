/*
 * Holds one course as Gson reads it: ids and codes, texts, status strings, numeric measures,
 * boolean switches each with a status string beside it, and three nested lists of modules and
 * sections. It computes and checks nothing, so a missing key leaves a string or list null, a
 * number 0 and a boolean false. Every getter and setter reads or writes one field, and the list
 * setters keep the reference they are given.
 */
package com.zennenor.sampark.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelCourseDetails {

    /**
     * Together with assignmentId below, this gives the two ints that the
     * ModelCheckAssignmentRequest constructor takes, courseId first.
     */
    @SerializedName("courseId")
    private int courseId;

    /**
     * code and courseCode come from two different JSON keys and are kept apart; neither is copied
     * into the other, so getCode returns null when the JSON sent only courseCode.
     */
    @SerializedName("code")
    private String code;

    /**
     * title and courseTitle follow the same rule: each getter returns only what its own key
     * carried.
     */
    @SerializedName("title")
    private String title;

    @SerializedName("courseCode")
    private String courseCode;

    @SerializedName("courseTitle")
    private String courseTitle;

    @SerializedName("description")
    private String description;

    @SerializedName("courseType")
    private String courseType;

    @SerializedName("thumbnailPath")
    private String thumbnailPath;

    /**
     * status and courseApprovalStatus are free strings; no set of allowed values is enforced here,
     * so comparisons against them must match the exact text received.
     */
    @SerializedName("status")
    private String status;

    @SerializedName("courseApprovalStatus")
    private String courseApprovalStatus;

    /**
     * Each boolean below keeps the is prefix in its JSON key and getter, but its setter drops it:
     * setCourseApplicable here, and setPreAssessment, setAssessment, setFeedback, setAssignment,
     * setCertificateIssued and setAdaptiveLearning further down.
     */
    @SerializedName("isCourseApplicable")
    private boolean isCourseApplicable;

    /**
     * A float, so a rating such as 4.5 keeps its fraction; no range is enforced here.
     */
    @SerializedName("courseRating")
    private float courseRating;

    /**
     * An int: Gson fails on a value with a fraction, such as 45.5, rather than rounding it, and
     * nothing here limits the value to 0 to 100.
     */
    @SerializedName("progressPercentage")
    private int progressPercentage;

    @SerializedName("courseCreditPoints")
    private int courseCreditPoints;

    @SerializedName("duration")
    private int duration;

    /**
     * completionPeriodDays and duration are separate ints; nothing here derives one from the
     * other.
     */
    @SerializedName("completionPeriodDays")
    private int completionPeriodDays;

    @SerializedName("language")
    private String language;

    /**
     * Each switch is read independently of its status string, so a status can hold text even when
     * its switch is false; check the switch first.
     */
    @SerializedName("isPreAssessment")
    private boolean isPreAssessment;

    @SerializedName("preAssessmentStatus")
    private String preAssessmentStatus;

    @SerializedName("isAssessment")
    private boolean isAssessment;

    @SerializedName("assessmentStatus")
    private String assessmentStatus;

    @SerializedName("isFeedback")
    private boolean isFeedback;

    /**
     * feedbackId and assignmentId default to 0 when their key is absent, which looks the same as
     * an id sent as 0.
     */
    @SerializedName("feedbackId")
    private int feedbackId;

    @SerializedName("feedbackStatus")
    private String feedbackStatus;

    @SerializedName("isAssignment")
    private boolean isAssignment;

    @SerializedName("assignmentId")
    private int assignmentId;

    @SerializedName("assignmentStatus")
    private String assignmentStatus;

    @SerializedName("isCertificateIssued")
    private boolean isCertificateIssued;

    @SerializedName("isAdaptiveLearning")
    private boolean isAdaptiveLearning;

    /**
     * modulesList and moduleSequenceList both hold ModelCourseModules but come from separate keys;
     * this class never compares, sorts or merges them.
     */
    @SerializedName("modulesList")
    private List<ModelCourseModules> modulesList;

    /**
     * Each of the three lists is null, not empty, when its key is missing, so a loop over any of
     * them needs a null check first.
     */
    @SerializedName("sections")
    private List<ModelSection> sections;

    @SerializedName("moduleSequenceList")
    private List<ModelCourseModules> moduleSequenceList;

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCourseApprovalStatus() {
        return courseApprovalStatus;
    }

    public void setCourseApprovalStatus(String courseApprovalStatus) {
        this.courseApprovalStatus = courseApprovalStatus;
    }

    public boolean isCourseApplicable() {
        return isCourseApplicable;
    }

    public void setCourseApplicable(boolean courseApplicable) {
        isCourseApplicable = courseApplicable;
    }

    public float getCourseRating() {
        return courseRating;
    }

    public void setCourseRating(float courseRating) {
        this.courseRating = courseRating;
    }

    public int getProgressPercentage() {
        return progressPercentage;
    }

    public void setProgressPercentage(int progressPercentage) {
        this.progressPercentage = progressPercentage;
    }

    public int getCourseCreditPoints() {
        return courseCreditPoints;
    }

    public void setCourseCreditPoints(int courseCreditPoints) {
        this.courseCreditPoints = courseCreditPoints;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getCompletionPeriodDays() {
        return completionPeriodDays;
    }

    public void setCompletionPeriodDays(int completionPeriodDays) {
        this.completionPeriodDays = completionPeriodDays;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public boolean isPreAssessment() {
        return isPreAssessment;
    }

    public void setPreAssessment(boolean preAssessment) {
        isPreAssessment = preAssessment;
    }

    public String getPreAssessmentStatus() {
        return preAssessmentStatus;
    }

    public void setPreAssessmentStatus(String preAssessmentStatus) {
        this.preAssessmentStatus = preAssessmentStatus;
    }

    public boolean isAssessment() {
        return isAssessment;
    }

    public void setAssessment(boolean assessment) {
        isAssessment = assessment;
    }

    public String getAssessmentStatus() {
        return assessmentStatus;
    }

    public void setAssessmentStatus(String assessmentStatus) {
        this.assessmentStatus = assessmentStatus;
    }

    public boolean isFeedback() {
        return isFeedback;
    }

    public void setFeedback(boolean feedback) {
        isFeedback = feedback;
    }

    public int getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(int feedbackId) {
        this.feedbackId = feedbackId;
    }

    public String getFeedbackStatus() {
        return feedbackStatus;
    }

    public void setFeedbackStatus(String feedbackStatus) {
        this.feedbackStatus = feedbackStatus;
    }

    public boolean isAssignment() {
        return isAssignment;
    }

    public void setAssignment(boolean assignment) {
        isAssignment = assignment;
    }

    public int getAssignmentId() {
        return assignmentId;
    }

    public void setAssignmentId(int assignmentId) {
        this.assignmentId = assignmentId;
    }

    public String getAssignmentStatus() {
        return assignmentStatus;
    }

    public void setAssignmentStatus(String assignmentStatus) {
        this.assignmentStatus = assignmentStatus;
    }

    public boolean isCertificateIssued() {
        return isCertificateIssued;
    }

    public void setCertificateIssued(boolean certificateIssued) {
        isCertificateIssued = certificateIssued;
    }

    public boolean isAdaptiveLearning() {
        return isAdaptiveLearning;
    }

    public void setAdaptiveLearning(boolean adaptiveLearning) {
        isAdaptiveLearning = adaptiveLearning;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show through this object.
     */
    public List<ModelCourseModules> getModulesList() {
        return modulesList;
    }

    /**
     * Keeps the given reference rather than a copy; the same holds for setSections and
     * setModuleSequenceList.
     */
    public void setModulesList(List<ModelCourseModules> modulesList) {
        this.modulesList = modulesList;
    }

    public List<ModelSection> getSections() {
        return sections;
    }

    public void setSections(List<ModelSection> sections) {
        this.sections = sections;
    }

    /**
     * Returns the list read from moduleSequenceList, in the order Gson found it in the JSON array.
     */
    public List<ModelCourseModules> getModuleSequenceList() {
        return moduleSequenceList;
    }

    public void setModuleSequenceList(List<ModelCourseModules> moduleSequenceList) {
        this.moduleSequenceList = moduleSequenceList;
    }
}
