/*
 * Table and column name constants that DatabaseHandler uses both to build its schema and in every
 * query, so renaming one here changes both together.
 */
package com.zennenor.sampark.database;

public class DatabaseKeys {


    //tables
    public static final String TABLE_EMPLOYEE_LOGIN = "EmployeeLogin";


    // Employee table keys
    public static final String KEY_UID = "uid";
    /**
     * updateEmployeeLogin matches rows on this column.
     */
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_ORG_CODE = "org_code";
    public static final String KEY_IMEI_NO = "imei_no";
    public static final String KEY_GRANT_TYPE = "grant_type";
    public static final String KEY_IS_LOGGED_IN_WEB = "isLoggedin_web";
    public static final String KEY_IS_DELETED = "isDeleted";



}
