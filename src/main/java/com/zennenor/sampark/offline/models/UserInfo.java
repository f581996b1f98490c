/*
 * Plain holder for a user's offline sign-in record. CRUDOperationsUser writes it in insertUser and
 * updateUser, keyed by userID and orgID.
 */
package com.zennenor.sampark.offline.models;

/** A user who signed in online once, kept for offline sign-in. */
public class UserInfo {
    private String userID;
    private String orgID;
    private String userName;
    private String userEmail;
    /**
     * When null, updateUser keeps the stored password and insertUser stores none.
     */
    private String userPassword;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getOrgID() {
        return orgID;
    }

    public void setOrgID(String orgID) {
        this.orgID = orgID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }
}
