/*
 * Thin wrappers over android.util.Log that check the debug flag on every call. String.valueOf
 * turns a null message into the text "null".
 */
package com.zennenor.sampark.utils;

import android.util.Log;

/** Logs only in debug mode. */
public class LogPrint {
    public static void e(String tag, String msg) {
        if (ConfigurationClass.isDebugMode) Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (ConfigurationClass.isDebugMode) Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (ConfigurationClass.isDebugMode) Log.d(tag, String.valueOf(msg));
    }

    public static void errorStack(Exception e) {
        // A null exception is skipped; otherwise the whole stack trace is logged under the tag
        // "Exception".
        if (ConfigurationClass.isDebugMode && e != null) Log.e("Exception", Log.getStackTraceString(e));
    }
}
