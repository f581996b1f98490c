/*
 * Holds one course module as read from JSON by Gson and carries it between Android components as a
 * Parcelable. Gson fills the fields by the keys in their @SerializedName annotations, code can
 * also fill them through the setters, and CREATOR rebuilds a copy from a Parcel. writeToParcel and
 * the Parcel constructor form one contract: they must handle the same fields in the same order and
 * with the same types. Nothing here checks or changes values, so every getter returns exactly what
 * was last deserialized, set or unparcelled.
 */
package com.zennenor.sampark.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ModelCourseModules<T> implements Parcelable {

    /**
     * Each annotated key must match the JSON exactly, case included. Renaming a Java field leaves
     * the mapping intact, but editing a key string breaks it. When a key is absent, int fields
     * stay 0, boolean fields stay false and String fields stay null.
     */
    @SerializedName("moduleId")
    private int moduleId;

    @SerializedName("moduleName")
    private String moduleName;

    @SerializedName("path")
    private String path;

    /**
     * Kept as a separate String from path, and written to and read from the parcel right after it.
     * Code that reads one of the two must not assume the other is filled.
     */
    @SerializedName("zipPath")
    private String zipPath;

    @SerializedName("moduleType")
    private String moduleType;

    @SerializedName("thumbnail")
    private String thumbnail;

    @SerializedName("description")
    private String description;

    /**
     * The key is spelled "assesmentType" and must stay spelled that way to match the incoming
     * JSON, even though the related ids and flags use "assessment".
     */
    @SerializedName("assesmentType")
    private String assesmentType;

    /**
     * Boolean keys keep the "is" prefix in the JSON, but the accessors drop it for setters, for
     * example setLearnerFeedback, and reuse the field name for getters.
     */
    @SerializedName("isLearnerFeedback")
    private boolean isLearnerFeedback;

    @SerializedName("isTrainerFeedback")
    private boolean isTrainerFeedback;

    @SerializedName("isMobileCompatible")
    private boolean isMobileCompatible;

    @SerializedName("isMultilingual")
    private boolean isMultilingual;

    @SerializedName("duration")
    private int duration;

    @SerializedName("creditPoints")
    private int creditPoints;

    /**
     * An id absent from the JSON leaves the field at 0. Code that checks for a linked item cannot
     * tell a real id of 0 from a missing one.
     */
    @SerializedName("preAssessmentId")
    private int preAssessmentId;

    @SerializedName("assessmentId")
    private int assessmentId;

    @SerializedName("feedbackId")
    private int feedbackId;

    @SerializedName("lcmsId")
    private int lcmsId;

    @SerializedName("youtubeVideoId")
    private String youtubeVideoId;

    @SerializedName("isPreAssessment")
    private boolean isPreAssessment;

    @SerializedName("isAssessment")
    private boolean isAssessment;

    @SerializedName("isFeedback")
    private boolean isFeedback;

    /**
     * The status fields are plain Strings with no parsing or validation here, so comparisons
     * elsewhere depend on the exact text the server sends.
     */
    @SerializedName("status")
    private String status;

    @SerializedName("assessmentStatus")
    private String assessmentStatus;

    @SerializedName("preAssessmentStatus")
    private String preAssessmentStatus;

    @SerializedName("feedbackStatus")
    private String feedbackStatus;

    @SerializedName("contentStatus")
    private String contentStatus;

    @SerializedName("sectionId")
    private int sectionId;

    /**
     * This key uses an upper-case "ID", unlike moduleId and sectionId, and the accessors follow it
     * with getScheduleID and setScheduleID.
     */
    @SerializedName("scheduleID")
    private int scheduleID;

    @SerializedName("scheduleCode")
    private String scheduleCode;

    /**
     * Dates and times are stored as raw Strings and are not parsed in this class, so their format
     * is whatever the JSON supplies.
     */
    @SerializedName("startDate")
    private String startDate;

    @SerializedName("endDate")
    private String endDate;

    @SerializedName("registrationEndDate")
    private String registrationEndDate;

    @SerializedName("startTime")
    private String startTime;

    @SerializedName("endTime")
    private String endTime;

    @SerializedName("placeName")
    private String placeName;

    @SerializedName("city")
    private String city;

    @SerializedName("address")
    private String address;

    @SerializedName("trainingRequestStatus")
    private String trainingRequestStatus;

    @SerializedName("sequenceNo")
    private int sequenceNo;

    private String multiLangContentPath;

    @SerializedName("selectedLanguageCode")
    private String selectedLanguageCode;

    /**
     * The JSON key is "location", not the field name. Any code producing or consuming that JSON
     * must use "location".
     */
    @SerializedName("location")
    private String videoSeekedLocation;

    /**
     * These two have no annotation either. In the parcel they are the last two values, after
     * videoSeekedLocation.
     */
    private String language;
    private String internalPath;

    /**
     * The empty constructor lets Gson create an instance before it fills the fields. It also lets
     * callers build one and fill it through the setters.
     */
    public ModelCourseModules() {
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getZipPath() {
        return zipPath;
    }

    public void setZipPath(String zipPath) {
        this.zipPath = zipPath;
    }

    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAssesmentType() {
        return assesmentType;
    }

    public void setAssesmentType(String assesmentType) {
        this.assesmentType = assesmentType;
    }

    public boolean isLearnerFeedback() {
        return isLearnerFeedback;
    }

    public void setLearnerFeedback(boolean learnerFeedback) {
        isLearnerFeedback = learnerFeedback;
    }

    public boolean isTrainerFeedback() {
        return isTrainerFeedback;
    }

    public void setTrainerFeedback(boolean trainerFeedback) {
        isTrainerFeedback = trainerFeedback;
    }

    public boolean isMobileCompatible() {
        return isMobileCompatible;
    }

    public void setMobileCompatible(boolean mobileCompatible) {
        isMobileCompatible = mobileCompatible;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getCreditPoints() {
        return creditPoints;
    }

    public void setCreditPoints(int creditPoints) {
        this.creditPoints = creditPoints;
    }

    public int getPreAssessmentId() {
        return preAssessmentId;
    }

    public void setPreAssessmentId(int preAssessmentId) {
        this.preAssessmentId = preAssessmentId;
    }

    public int getAssessmentId() {
        return assessmentId;
    }

    public void setAssessmentId(int assessmentId) {
        this.assessmentId = assessmentId;
    }

    public int getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(int feedbackId) {
        this.feedbackId = feedbackId;
    }

    public int getLcmsId() {
        return lcmsId;
    }

    public void setLcmsId(int lcmsId) {
        this.lcmsId = lcmsId;
    }

    public String getYoutubeVideoId() {
        return youtubeVideoId;
    }

    public void setYoutubeVideoId(String youtubeVideoId) {
        this.youtubeVideoId = youtubeVideoId;
    }

    public boolean isPreAssessment() {
        return isPreAssessment;
    }

    public void setPreAssessment(boolean preAssessment) {
        isPreAssessment = preAssessment;
    }

    public boolean isAssessment() {
        return isAssessment;
    }

    public void setAssessment(boolean assessment) {
        isAssessment = assessment;
    }

    public boolean isFeedback() {
        return isFeedback;
    }

    public void setFeedback(boolean feedback) {
        isFeedback = feedback;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAssessmentStatus() {
        return assessmentStatus;
    }

    public void setAssessmentStatus(String assessmentStatus) {
        this.assessmentStatus = assessmentStatus;
    }

    public String getPreAssessmentStatus() {
        return preAssessmentStatus;
    }

    public void setPreAssessmentStatus(String preAssessmentStatus) {
        this.preAssessmentStatus = preAssessmentStatus;
    }

    public String getFeedbackStatus() {
        return feedbackStatus;
    }

    public void setFeedbackStatus(String feedbackStatus) {
        this.feedbackStatus = feedbackStatus;
    }

    public String getContentStatus() {
        return contentStatus;
    }

    public void setContentStatus(String contentStatus) {
        this.contentStatus = contentStatus;
    }

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public int getScheduleID() {
        return scheduleID;
    }

    public void setScheduleID(int scheduleID) {
        this.scheduleID = scheduleID;
    }

    public String getScheduleCode() {
        return scheduleCode;
    }

    public void setScheduleCode(String scheduleCode) {
        this.scheduleCode = scheduleCode;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getRegistrationEndDate() {
        return registrationEndDate;
    }

    public void setRegistrationEndDate(String registrationEndDate) {
        this.registrationEndDate = registrationEndDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTrainingRequestStatus() {
        return trainingRequestStatus;
    }

    public void setTrainingRequestStatus(String trainingRequestStatus) {
        this.trainingRequestStatus = trainingRequestStatus;
    }

    public int getSequenceNo() {
        return sequenceNo;
    }

    public void setSequenceNo(int sequenceNo) {
        this.sequenceNo = sequenceNo;
    }

    /**
     * Declared with the other feedback and compatibility flags in the parcel order, even though
     * its accessors appear down here.
     */
    public boolean isMultilingual() {
        return isMultilingual;
    }

    public void setMultilingual(boolean multilingual) {
        isMultilingual = multilingual;
    }

    public String getMultiLangContentPath() {
        return multiLangContentPath;
    }

    public void setMultiLangContentPath(String multiLangContentPath) {
        this.multiLangContentPath = multiLangContentPath;
    }

    public String getSelectedLanguageCode() {
        return selectedLanguageCode;
    }

    public void setSelectedLanguageCode(String selectedLanguageCode) {
        this.selectedLanguageCode = selectedLanguageCode;
    }

    /**
     * Returns the value mapped from the JSON key "location". It is a String, so any numeric
     * position must be parsed by the caller.
     */
    public String getVideoSeekedLocation() {
        return videoSeekedLocation;
    }

    public void setVideoSeekedLocation(String videoSeekedLocation) {
        this.videoSeekedLocation = videoSeekedLocation;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getInternalPath() {
        return internalPath;
    }

    public void setInternalPath(String internalPath) {
        this.internalPath = internalPath;
    }

    /**
     * Android finds this public static field by name to rebuild instances from a Parcel. It uses
     * the raw type because the class is generic.
     */
    public static final Creator<ModelCourseModules> CREATOR = new Creator<ModelCourseModules>() {
        @Override
        public ModelCourseModules createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which must read in the order writeToParcel
            // wrote.
            return new ModelCourseModules(in);
        }

        @Override
        public ModelCourseModules[] newArray(int size) {
            // Returns an array of the requested size filled with nulls; the Parcel machinery fills
            // the slots.
            return new ModelCourseModules[size];
        }
    };

    /**
     * Reads the values back in exactly the order writeToParcel wrote them. Moving, adding or
     * dropping one read without the matching write shifts every later read, which puts values into
     * the wrong fields or misreads their types.
     */
    protected ModelCourseModules(Parcel in) {
        moduleId = in.readInt();
        moduleName = in.readString();
        path = in.readString();
        zipPath = in.readString();
        moduleType = in.readString();
        thumbnail = in.readString();
        description = in.readString();
        assesmentType = in.readString();
        // Booleans come back from single bytes, and any nonzero byte means true. This matches the
        // 1 or 0 written for each flag.
        isLearnerFeedback = in.readByte() != 0;
        isTrainerFeedback = in.readByte() != 0;
        isMobileCompatible = in.readByte() != 0;
        // isMultilingual is read here, fourth in the first run of flags, to follow the write order
        // rather than its later declaration.
        isMultilingual = in.readByte() != 0;
        duration = in.readInt();
        creditPoints = in.readInt();
        preAssessmentId = in.readInt();
        assessmentId = in.readInt();
        feedbackId = in.readInt();
        lcmsId = in.readInt();
        youtubeVideoId = in.readString();
        // The second run of flags is read in the same order as it is written: pre-assessment,
        // assessment, feedback.
        isPreAssessment = in.readByte() != 0;
        isAssessment = in.readByte() != 0;
        isFeedback = in.readByte() != 0;
        status = in.readString();
        assessmentStatus = in.readString();
        preAssessmentStatus = in.readString();
        feedbackStatus = in.readString();
        contentStatus = in.readString();
        sectionId = in.readInt();
        scheduleID = in.readInt();
        scheduleCode = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        registrationEndDate = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        placeName = in.readString();
        city = in.readString();
        address = in.readString();
        trainingRequestStatus = in.readString();
        sequenceNo = in.readInt();
        // Strings written as null come back as null from readString, so fields that were unset
        // before parcelling stay unset.
        multiLangContentPath = in.readString();
        selectedLanguageCode = in.readString();
        videoSeekedLocation = in.readString();
        language = in.readString();
        internalPath = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only ints, bytes and Strings, with no file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(moduleId);
        dest.writeString(moduleName);
        dest.writeString(path);
        dest.writeString(zipPath);
        dest.writeString(moduleType);
        dest.writeString(thumbnail);
        dest.writeString(description);
        dest.writeString(assesmentType);
        // Each boolean is written as one byte, 1 for true and 0 for false, and decoded by a
        // nonzero check.
        dest.writeByte((byte) (isLearnerFeedback ? 1 : 0));
        dest.writeByte((byte) (isTrainerFeedback ? 1 : 0));
        dest.writeByte((byte) (isMobileCompatible ? 1 : 0));
        dest.writeByte((byte) (isMultilingual ? 1 : 0));
        dest.writeInt(duration);
        dest.writeInt(creditPoints);
        dest.writeInt(preAssessmentId);
        dest.writeInt(assessmentId);
        dest.writeInt(feedbackId);
        dest.writeInt(lcmsId);
        dest.writeString(youtubeVideoId);
        dest.writeByte((byte) (isPreAssessment ? 1 : 0));
        dest.writeByte((byte) (isAssessment ? 1 : 0));
        dest.writeByte((byte) (isFeedback ? 1 : 0));
        dest.writeString(status);
        dest.writeString(assessmentStatus);
        dest.writeString(preAssessmentStatus);
        dest.writeString(feedbackStatus);
        dest.writeString(contentStatus);
        dest.writeInt(sectionId);
        dest.writeInt(scheduleID);
        dest.writeString(scheduleCode);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(registrationEndDate);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(placeName);
        dest.writeString(city);
        dest.writeString(address);
        dest.writeString(trainingRequestStatus);
        // sequenceNo is the last int. The rest of the writes are Strings, and the unannotated
        // fields come last in this order: multiLangContentPath, selectedLanguageCode,
        // videoSeekedLocation, language, internalPath.
        dest.writeInt(sequenceNo);
        dest.writeString(multiLangContentPath);
        dest.writeString(selectedLanguageCode);
        dest.writeString(videoSeekedLocation);
        dest.writeString(language);
        dest.writeString(internalPath);
    }
}
