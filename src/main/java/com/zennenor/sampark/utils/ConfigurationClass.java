/*
 * Global mutable flags; isDebugMode decides whether LogPrint writes anything at all.
 */
package com.zennenor.sampark.utils;

public class ConfigurationClass {
    public static boolean isDebugMode = false;
    public static int DASHBOARD_DESIGN_NUMBER = 2;
}
