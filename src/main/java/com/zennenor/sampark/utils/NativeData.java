package com.zennenor.sampark.utils;

/**
 * Values that WelcomeActivity reads from the native library at start: the cipher that
 * DataSecurity uses, the offline database's names and the expected signing certificate.
 */
public class NativeData {
    public static String ALGORITHM;
    public static String ENC_DEC_METHOD;
    public static String DECODE_KEY;
    public static String HEX;
    public static String key;
    public static String databaseName;
    public static String tableNames;
    public static String APP_SIGNATURE;
    public static String SHA_APP_SIGNATURE;
}
