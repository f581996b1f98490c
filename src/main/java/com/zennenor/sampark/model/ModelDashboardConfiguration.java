/*
 * Holds the dashboard display settings: an achieve-mastery flag with its course id and title, a
 * time-spent text, flags and contents for a CEO message, and a thought message with its own flag.
 * It has no Gson annotations and is not Parcelable, and it has no empty constructor. Every
 * instance starts from one of the two constructors, which set the CEO heading and description, and
 * any other values are added through the setters afterwards.
 */
package com.zennenor.sampark.model;

public class ModelDashboardConfiguration {
    //AchieveMastery
    private boolean isAchieveMastery;
    /**
     * The course id is kept as a float, so callers comparing it with int ids must convert it.
     */
    private float achieveMasteryCourseID;
    private String achieveMasteryCourseTitle;

    /**
     * Time spent is text, and the format is up to whoever calls the setter.
     */
    private String timeSpent;

    /**
     * Two separate flags control whether the CEO message shows after login and whether it shows on
     * the landing page. Both start false and are independent, so either, both or neither can be
     * true.
     */
    private boolean isShowCEOMessageAfterLogin;
    private boolean isShowCEOMessageOnLandingPage;
    private String ceoMessageHeading;
    private String ceoMessageDescription;
    private String ceoProfilePicture;

    /**
     * The thought message has its own show flag, which starts false and is independent of the CEO
     * flags.
     */
    private boolean isShowThoughtMessage;
    private String thoughtMessage;

    /**
     * Sets only the three CEO message fields. The flags stay false, the course id stays 0 and the
     * other Strings stay null until their setters are called.
     */
    public ModelDashboardConfiguration(String ceoMessageHeading, String ceoMessageDescription, String ceoProfilePicture) {
        this.ceoMessageHeading = ceoMessageHeading;
        this.ceoMessageDescription = ceoMessageDescription;
        this.ceoProfilePicture = ceoProfilePicture;
    }

    /**
     * Same as the three-argument constructor but leaves ceoProfilePicture null. Code that displays
     * the picture must handle null for instances built this way.
     */
    public ModelDashboardConfiguration(String ceoMessageHeading, String ceoMessageDescription) {
        this.ceoMessageHeading = ceoMessageHeading;
        this.ceoMessageDescription = ceoMessageDescription;
    }

    public boolean isAchieveMastery() {
        return isAchieveMastery;
    }

    public void setAchieveMastery(boolean achieveMastery) {
        isAchieveMastery = achieveMastery;
    }

    public float getAchieveMasteryCourseID() {
        return achieveMasteryCourseID;
    }

    public void setAchieveMasteryCourseID(float achieveMasteryCourseID) {
        this.achieveMasteryCourseID = achieveMasteryCourseID;
    }

    public String getAchieveMasteryCourseTitle() {
        return achieveMasteryCourseTitle;
    }

    public void setAchieveMasteryCourseTitle(String achieveMasteryCourseTitle) {
        this.achieveMasteryCourseTitle = achieveMasteryCourseTitle;
    }

    public String getTimeSpent() {
        return timeSpent;
    }

    public void setTimeSpent(String timeSpent) {
        this.timeSpent = timeSpent;
    }

    public boolean isShowCEOMessageAfterLogin() {
        return isShowCEOMessageAfterLogin;
    }

    public void setShowCEOMessageAfterLogin(boolean showCEOMessageAfterLogin) {
        isShowCEOMessageAfterLogin = showCEOMessageAfterLogin;
    }

    public boolean isShowCEOMessageOnLandingPage() {
        return isShowCEOMessageOnLandingPage;
    }

    public void setShowCEOMessageOnLandingPage(boolean showCEOMessageOnLandingPage) {
        isShowCEOMessageOnLandingPage = showCEOMessageOnLandingPage;
    }

    public String getCeoMessageHeading() {
        return ceoMessageHeading;
    }

    public void setCeoMessageHeading(String ceoMessageHeading) {
        this.ceoMessageHeading = ceoMessageHeading;
    }

    public String getCeoMessageDescription() {
        return ceoMessageDescription;
    }

    public void setCeoMessageDescription(String ceoMessageDescription) {
        this.ceoMessageDescription = ceoMessageDescription;
    }


    public String getCeoProfilePicture() {
        return ceoProfilePicture;
    }

    public void setCeoProfilePicture(String ceoProfilePicture) {
        this.ceoProfilePicture = ceoProfilePicture;
    }

    public boolean isShowThoughtMessage() {
        return isShowThoughtMessage;
    }

    public void setShowThoughtMessage(boolean showThoughtMessage) {
        isShowThoughtMessage = showThoughtMessage;
    }

    public String getThoughtMessage() {
        return thoughtMessage;
    }

    public void setThoughtMessage(String thoughtMessage) {
        this.thoughtMessage = thoughtMessage;
    }
}
