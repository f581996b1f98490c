/*
 * Static holders for the current session. Callers join the token_type and access_token of
 * modelLoginResponse with a space to form the Authorization header.
 */
package com.zennenor.sampark.utils;

import com.zennenor.sampark.model.ModelLoginResponse;
import com.zennenor.sampark.model.ModelORGTheme;
import com.zennenor.sampark.model.ModelUserDetails;

/** The signed-in user's session, kept in memory only. */
public class SessionStore {
    public static ModelLoginResponse modelLoginResponse;
    public static ModelUserDetails modelUserDetails;
    public static String ORG_NAME = "";
    public static String SUB_ORG_NAME = "";
    public static String USER_ID = "";
    public static ModelORGTheme MODEL_ORG_THEME;
}
