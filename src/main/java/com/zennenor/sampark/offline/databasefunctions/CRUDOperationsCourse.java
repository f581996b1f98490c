package com.zennenor.sampark.offline.databasefunctions;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zennenor.sampark.offline.models.CourseValues;
import com.zennenor.sampark.utils.NativeData;

/**
 * The offline course store: the SCORM runtime values a module recorded (user, organisation,
 * course, module, name → value, and whether the server has them), in the offline database.
 */
public class CRUDOperationsCourse {
    private static final String TABLE = "CourseValues";
    private final SQLiteDatabase db;

    public CRUDOperationsCourse(Context context) {
        db = context.openOrCreateDatabase(NativeData.databaseName, Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (userID TEXT, orgID TEXT, courseID INTEGER, moduleID INTEGER,"
                + " varName TEXT, varValue TEXT, isSent INTEGER, dateTime TEXT,"
                + " PRIMARY KEY (userID, orgID, courseID, moduleID, varName))");
    }

    private static final String KEY = "userID = ? AND orgID = ? AND courseID = ? AND moduleID = ? AND varName = ?";

    private static String[] key(CourseValues values) {
        return new String[]{values.getUserID(), values.getOrgID(), String.valueOf(values.getCourseID()),
                String.valueOf(values.getModuleID()), values.getVarName()};
    }

    public String getValueByVarName(String userId, String orgId, int courseId, int moduleId, String varName) {
        try (Cursor c = db.query(TABLE, new String[]{"varValue"}, KEY,
                new String[]{userId, orgId, String.valueOf(courseId), String.valueOf(moduleId), varName}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : "";
        }
    }

    public boolean isCourseValueExist(CourseValues values) {
        try (Cursor c = db.query(TABLE, new String[]{"varName"}, KEY, key(values), null, null, null)) {
            return c.moveToFirst();
        }
    }

    public long insertCourseVar(CourseValues values) {
        return db.insert(TABLE, null, fields(values));
    }

    /** Updates the fields given: a value or time left null keeps the stored one. */
    public int updateCourseVar(CourseValues values) {
        return db.update(TABLE, fields(values), KEY, key(values));
    }

    /** Drops what the module recorded. */
    public int deleteModuleAndData(int courseId, int moduleId, int sectionId) {
        return db.delete(TABLE, "courseID = ? AND moduleID = ?", new String[]{String.valueOf(courseId), String.valueOf(moduleId)});
    }

    private ContentValues fields(CourseValues values) {
        ContentValues fields = new ContentValues();
        fields.put("userID", values.getUserID());
        fields.put("orgID", values.getOrgID());
        fields.put("courseID", values.getCourseID());
        fields.put("moduleID", values.getModuleID());
        fields.put("varName", values.getVarName());
        if (values.getVarValue() != null) fields.put("varValue", values.getVarValue());
        fields.put("isSent", values.getIsSent());
        if (values.getDateTime() != null) fields.put("dateTime", values.getDateTime());
        return fields;
    }
}
