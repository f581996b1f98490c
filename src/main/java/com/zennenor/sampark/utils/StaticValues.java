package com.zennenor.sampark.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StaticValues {
    // The signature check stays on: a build that is not signed as expected does not start.
    public static final boolean IS_SIGN_ENABLE = true;
    public static boolean readyToInit = true;
    public static boolean IS_SCREENSHOT_DISABLED = false;
    public static boolean isCeoMesssageShown = false;

    /** Module id → true while its file downloads (DownloadFileFromApi). */
    public static Map<Integer, Boolean> downloadingFiles = new ConcurrentHashMap<>();
}
