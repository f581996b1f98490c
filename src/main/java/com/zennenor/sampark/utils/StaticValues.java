package com.zennenor.sampark.utils;

public class StaticValues {
    // The signature check stays on: a build that is not signed as expected does not start.
    public static final boolean IS_SIGN_ENABLE = true;
    public static boolean readyToInit = true;
    public static boolean IS_SCREENSHOT_DISABLED = false;
    public static boolean isCeoMesssageShown = false;

    // Course lists: the course details screen, started by name (it is built with the course-details screens)
    public static final String COURSE_DETAILS_ACTIVITY = "com.zennenor.sampark.view.CourseDetailsNewActivity";
}
