/*
 * Keeps the users who signed in, so they can sign in again offline: one row per user id and
 * organisation, in the table NativeData.tableNames names, inside the shared offline database. An
 * insert fails on an existing pair, so isUserExist tells whether insertUser or updateUser applies.
 * isUserValid checks a typed password against the stored one.
 */
package com.zennenor.sampark.offline.databasefunctions;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zennenor.sampark.offline.models.UserInfo;
import com.zennenor.sampark.utils.NativeData;

/**
 * The offline sign-in store: users keyed by user id and organisation, in the offline database
 * and table that NativeData names.
 */
public class CRUDOperationsUser {
    private final SQLiteDatabase db;
    private final String table;

    public CRUDOperationsUser(Context context) {
        db = context.openOrCreateDatabase(NativeData.databaseName, Context.MODE_PRIVATE, null);
        // The table name comes from NativeData, while the database is the same one that
        // CRUDOperationsCourse opens.
        table = NativeData.tableNames;
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (userID TEXT, orgID TEXT, userName TEXT,"
                + " userEmail TEXT, userPassword TEXT, PRIMARY KEY (userID, orgID))");
    }

    public boolean isUserExist(String userID, String orgID) {
        try (Cursor c = db.query(table, new String[]{"userID"}, "userID = ? AND orgID = ?",
                new String[]{userID, orgID}, null, null, null)) {
            return c.moveToFirst();
        }
    }

    public boolean isUserValid(String userID, String orgID, String password) {
        // Matches only when id, organisation and password are all exactly equal to a stored row.
        try (Cursor c = db.query(table, new String[]{"userID"}, "userID = ? AND orgID = ? AND userPassword = ?",
                new String[]{userID, orgID, password}, null, null, null)) {
            return c.moveToFirst();
        }
    }

    public long insertUser(UserInfo userInfo) {
        // Returns -1 when the user and organisation pair is already stored.
        return db.insert(table, null, values(userInfo));
    }

    /** Updates the given fields; a password left null keeps the stored one. */
    public int updateUser(UserInfo userInfo) {
        // Returns 0 when no stored row has this id and organisation. Nothing is inserted then.
        return db.update(table, values(userInfo), "userID = ? AND orgID = ?",
                new String[]{userInfo.getUserID(), userInfo.getOrgID()});
    }

    private ContentValues values(UserInfo userInfo) {
        ContentValues values = new ContentValues();
        values.put("userID", userInfo.getUserID());
        values.put("orgID", userInfo.getOrgID());
        values.put("userName", userInfo.getUserName());
        values.put("userEmail", userInfo.getUserEmail());
        // Leaving a null password out keeps the stored one on update and leaves the column NULL on
        // insert.
        if (userInfo.getUserPassword() != null) values.put("userPassword", userInfo.getUserPassword());
        return values;
    }
}
