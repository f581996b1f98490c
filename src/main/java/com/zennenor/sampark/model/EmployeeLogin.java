/*
 * Carries the values of one login, each field behind a getter and setter that store and return it
 * unchanged. No field has a SerializedName annotation, so when Gson maps this class its JSON keys
 * are the field names exactly as written, underscores included, and renaming a field changes its
 * key.
 */
package com.zennenor.sampark.model;

public class EmployeeLogin {

    private int uid;

    private String user_id;

    private String password;

    private String org_code;

    private String imei_no;

    private String grant_type;

    /**
     * An int, not a boolean, as is isDeleted below; nothing here limits either to 0 or 1.
     */
    private int isLoggedin_web;

    private int isDeleted;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getOrg_code() {
        return org_code;
    }

    public void setOrg_code(String org_code) {
        this.org_code = org_code;
    }

    public String getImei_no() {
        return imei_no;
    }

    public void setImei_no(String imei_no) {
        this.imei_no = imei_no;
    }

    public String getGrant_type() {
        return grant_type;
    }

    public void setGrant_type(String grant_type) {
        this.grant_type = grant_type;
    }

    public int getIsLoggedin_web() {
        return isLoggedin_web;
    }

    public void setIsLoggedin_web(int isLoggedin_web) {
        this.isLoggedin_web = isLoggedin_web;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }
}
