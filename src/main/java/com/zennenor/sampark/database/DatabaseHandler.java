/*
 * SQLite helper for one table, EmployeeLogin, which stores a user's login fields. Each public
 * method opens the database, runs one statement, and prints any exception, so on failure the
 * caller gets 0 or null rather than an error. Rows are inserted whole, updated by matching
 * user_id, counted, wiped together, or read back one at a time, where only the first row is ever
 * returned. Column names come from DatabaseKeys, shared by the schema string and every query.
 */
package com.zennenor.sampark.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.zennenor.sampark.model.EmployeeLogin;

import static com.zennenor.sampark.database.DatabaseKeys.KEY_GRANT_TYPE;
import static com.zennenor.sampark.database.DatabaseKeys.KEY_IMEI_NO;
import static com.zennenor.sampark.database.DatabaseKeys.KEY_IS_DELETED;
import static com.zennenor.sampark.database.DatabaseKeys.KEY_IS_LOGGED_IN_WEB;
import static com.zennenor.sampark.database.DatabaseKeys.KEY_ORG_CODE;
import static com.zennenor.sampark.database.DatabaseKeys.KEY_PASSWORD;
import static com.zennenor.sampark.database.DatabaseKeys.KEY_UID;
import static com.zennenor.sampark.database.DatabaseKeys.KEY_USER_ID;
import static com.zennenor.sampark.database.DatabaseKeys.TABLE_EMPLOYEE_LOGIN;

public class DatabaseHandler extends SQLiteOpenHelper {
    private static final String DB_NAME = "EmpoweredTLS";
    /**
     * onUpgrade is empty, so raising this number would keep the existing table unchanged.
     */
    private static final int DB_VERSION = 1;
    /**
     * uid is assigned by SQLite, so insert never supplies it.
     */
    String CREATE_EMPLOYEE_LOGIN_TABLE = "CREATE TABLE " + TABLE_EMPLOYEE_LOGIN + " (" +
            KEY_UID + " INTEGER PRIMARY KEY AUTOINCREMENT , " +
            KEY_USER_ID + " TEXT, " +
            KEY_PASSWORD + " TEXT, " +
            KEY_ORG_CODE + " TEXT, " +
            KEY_IMEI_NO + " TEXT, " +
            KEY_GRANT_TYPE + " TEXT, " +
            KEY_IS_LOGGED_IN_WEB + " TEXT, " +
            KEY_IS_DELETED + " INTEGER " +
            ")";

    public DatabaseHandler(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(CREATE_EMPLOYEE_LOGIN_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public long insertEmployeeLogin(EmployeeLogin employeeLogin) {
        // Stays 0 if an exception is thrown; SQLiteDatabase.insert itself returns -1 when the
        // insert fails without throwing.
        long uid = 0;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(KEY_USER_ID, employeeLogin.getUser_id());
            contentValues.put(KEY_PASSWORD, employeeLogin.getPassword());
            contentValues.put(KEY_ORG_CODE, employeeLogin.getOrg_code());
            contentValues.put(KEY_IMEI_NO, employeeLogin.getImei_no());
            contentValues.put(KEY_GRANT_TYPE, employeeLogin.getGrant_type());
            contentValues.put(KEY_IS_LOGGED_IN_WEB, employeeLogin.getIsLoggedin_web());
            contentValues.put(KEY_IS_DELETED, employeeLogin.getIsDeleted());

            // Returns the row ID of the new row, which is the uid column.
            uid = db.insert(TABLE_EMPLOYEE_LOGIN, null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uid;
    }

    public long updateEmployeeLogin(EmployeeLogin emp) {
        long rowsUpdated = 0;
        try {
            // updating row
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            // user_id is left out because it is the key used in the WHERE clause below.
            contentValues.put(KEY_PASSWORD, emp.getPassword());
            contentValues.put(KEY_ORG_CODE, emp.getOrg_code());
            contentValues.put(KEY_IMEI_NO, emp.getImei_no());
            contentValues.put(KEY_GRANT_TYPE, emp.getGrant_type());
            contentValues.put(KEY_IS_LOGGED_IN_WEB, emp.getIsLoggedin_web());
            contentValues.put(KEY_IS_DELETED, emp.getIsDeleted());

            // Every row with this user_id is updated; the result is the number of rows changed, so
            // 0 means no match.
            rowsUpdated = db.update(TABLE_EMPLOYEE_LOGIN, contentValues, KEY_USER_ID + " = ?", new String[]
                    {String.valueOf(emp.getUser_id())});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowsUpdated;
    }

    public int getEmpCount() {
        SQLiteDatabase db;
        String countQuery;
        int count = 0;
        try {
            // Counts by fetching every row and reading the cursor size; only SQLiteException is
            // caught, and the result stays 0 on failure.
            countQuery = "SELECT  * FROM " + TABLE_EMPLOYEE_LOGIN;
            db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(countQuery, null);
            count = cursor.getCount();
            cursor.close();

        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return count;
    }

    public int deleteAllEmployee() {
        int rowsDeleted = 0;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // A null WHERE clause deletes all rows, and the return value is the number removed.
            rowsDeleted = db.delete(TABLE_EMPLOYEE_LOGIN, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowsDeleted;
    }

    public EmployeeLogin getEmployeeData() {
        String selectQuery;
        SQLiteDatabase db;
        EmployeeLogin employeeLogin = null;
        Cursor c = null;

        try {
            selectQuery = "SELECT  * FROM " + TABLE_EMPLOYEE_LOGIN;
            db = this.getReadableDatabase();
            c = db.rawQuery(selectQuery, null);
            // Only the first row is read, and an empty table leaves the result null.
            if (c.moveToFirst()) {
               employeeLogin = new EmployeeLogin();

                employeeLogin.setUser_id(c.getString(c.getColumnIndex(KEY_USER_ID)));
                employeeLogin.setPassword(c.getString(c.getColumnIndex(KEY_PASSWORD)));
                employeeLogin.setOrg_code(c.getString(c.getColumnIndex(KEY_ORG_CODE)));
                employeeLogin.setImei_no(c.getString(c.getColumnIndex(KEY_IMEI_NO)));
                employeeLogin.setGrant_type(c.getString(c.getColumnIndex(KEY_GRANT_TYPE)));
                employeeLogin.setIsLoggedin_web(c.getInt(c.getColumnIndex(KEY_IS_LOGGED_IN_WEB)));
                employeeLogin.setIsDeleted(c.getInt(c.getColumnIndex(KEY_IS_DELETED)));
                employeeLogin.setUid(c.getInt(c.getColumnIndex(KEY_UID)));

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return employeeLogin;
    }
}
