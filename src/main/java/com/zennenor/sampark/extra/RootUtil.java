/*
 * Reports whether the device looks rooted from two checks: the build's TAGS string, then a fixed
 * list of paths for su or the Superuser app. It returns true at the first check that matches.
 */
package com.zennenor.sampark.extra;

import android.os.Build;

import java.io.File;

public class RootUtil {
    private static final String[] SU_PATHS = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su",
            "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"};

    /** A test-keys build, or su in one of Android's usual places. */
    public static boolean isDeviceRooted() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) return true;
        for (String path : SU_PATHS) {
            if (new File(path).exists()) return true;
        }
        return false;
    }
}
