/*
 * Keeps offline learning data in three SQLite tables of the shared app database: downloaded
 * courses, their modules, and per-user runtime values of each module. insertModule writes a course
 * row and a module row together; courses and modules are read back as CourseInfo and ModuleInfo,
 * sorted for display. deleteModuleAndData removes a module and its recorded values, and removes
 * its course once no module of it is left. Runtime values are read by their five-part key. An
 * insert fails when the key already exists, so isCourseValueExist tells whether insertCourseVar or
 * updateCourseVar applies. getUnsentCourseValues gathers rows with isSent = 0 for upload, and the
 * sync then marks them 1 through updateCourseVar.
 */
package com.zennenor.sampark.offline.databasefunctions;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zennenor.sampark.offline.models.CourseInfo;
import com.zennenor.sampark.offline.models.CourseValues;
import com.zennenor.sampark.offline.models.ModuleInfo;
import com.zennenor.sampark.utils.NativeData;

import java.util.ArrayList;
import java.util.List;

/**
 * The offline course store, in the offline database: the courses and modules downloaded for
 * offline use, and the SCORM runtime values a module recorded (user, organisation, course, module,
 * name → value, and whether the server has them).
 */
public class CRUDOperationsCourse {
    /**
     * The primary key over five columns allows one value per user, organisation, course, module
     * and variable name.
     */
    private static final String TABLE = "CourseValues";
    private static final String COURSES = "CourseInfo";
    private static final String MODULES = "ModuleInfo";
    /**
     * Each instance opens its own handle on the database that CRUDOperationsUser also uses.
     */
    private final SQLiteDatabase db;

    public CRUDOperationsCourse(Context context) {
        db = context.openOrCreateDatabase(NativeData.databaseName, Context.MODE_PRIVATE, null);
        // CREATE TABLE IF NOT EXISTS runs on every construction and does nothing when the table is
        // there, so an existing table keeps its columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (userID TEXT, orgID TEXT, courseID INTEGER, moduleID INTEGER,"
                + " varName TEXT, varValue TEXT, isSent INTEGER, dateTime TEXT,"
                + " PRIMARY KEY (userID, orgID, courseID, moduleID, varName))");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + COURSES + " (courseID INTEGER PRIMARY KEY, courseCode TEXT, courseTitle TEXT,"
                + " courseDescription TEXT, courseType TEXT, courseImage TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + MODULES + " (courseID INTEGER, moduleID INTEGER, sectionID INTEGER,"
                + " moduleName TEXT, contentType TEXT, contentPath TEXT, contentLocalPath TEXT, PRIMARY KEY (courseID, moduleID))");
    }

    /**
     * The five placeholders are in the same order that key() fills them.
     */
    private static final String KEY = "userID = ? AND orgID = ? AND courseID = ? AND moduleID = ? AND varName = ?";

    private static String[] key(CourseValues values) {
        // Selection arguments must be strings, so the ids are converted. The INTEGER affinity of
        // courseID and moduleID turns '12' back into 12 for the comparison. For example, course 12
        // and module 3 give {user, org, "12", "3", name}.
        return new String[]{values.getUserID(), values.getOrgID(), String.valueOf(values.getCourseID()),
                String.valueOf(values.getModuleID()), values.getVarName()};
    }

    public String getValueByVarName(String userId, String orgId, int courseId, int moduleId, String varName) {
        try (Cursor c = db.query(TABLE, new String[]{"varValue"}, KEY,
                new String[]{userId, orgId, String.valueOf(courseId), String.valueOf(moduleId), varName}, null, null, null)) {
            // Gives "" when no row exists, so a missing value and a stored "" look the same to
            // callers. A stored NULL comes back as null.
            return c.moveToFirst() ? c.getString(0) : "";
        }
    }

    public boolean isCourseValueExist(CourseValues values) {
        try (Cursor c = db.query(TABLE, new String[]{"varName"}, KEY, key(values), null, null, null)) {
            // The key is the whole primary key, so at most one row can match.
            return c.moveToFirst();
        }
    }

    public long insertCourseVar(CourseValues values) {
        // Returns the new row id, or -1 when the key already exists, because SQLiteDatabase.insert
        // reports the constraint failure instead of throwing.
        return db.insert(TABLE, null, fields(values));
    }

    /** Updates the fields given: a value or time left null keeps the stored one. */
    public int updateCourseVar(CourseValues values) {
        // Returns the number of rows changed: 1, or 0 when the key is absent. Nothing is inserted
        // in that case.
        return db.update(TABLE, fields(values), KEY, key(values));
    }

    /** The values not yet sent to the server. */
    public List<CourseValues> getUnsentCourseValues(String userId, String orgId) {
        List<CourseValues> list = new ArrayList<>();
        // Rows already marked isSent = 1 are left out, so each value is uploaded until a sync
        // marks it.
        try (Cursor c = db.query(TABLE, null, "userID = ? AND orgID = ? AND isSent = 0", new String[]{userId, orgId}, null, null, null)) {
            while (c.moveToNext()) {
                // userID and orgID come from the arguments, and isSent is set to 0, which the
                // where clause guarantees.
                list.add(new CourseValues(userId, orgId, c.getInt(c.getColumnIndexOrThrow("courseID")), c.getInt(c.getColumnIndexOrThrow("moduleID")),
                        c.getString(c.getColumnIndexOrThrow("varName")), c.getString(c.getColumnIndexOrThrow("varValue")), 0,
                        c.getString(c.getColumnIndexOrThrow("dateTime"))));
            }
        }
        return list;
    }

    /** Keeps a downloaded module and its course (replacing what was kept of them). */
    public void insertModule(CourseInfo course, ModuleInfo module) {
        ContentValues courseFields = new ContentValues();
        courseFields.put("courseID", course.getCourseID());
        courseFields.put("courseCode", course.getCourseCode());
        courseFields.put("courseTitle", course.getCourseTitle());
        courseFields.put("courseDescription", course.getCourseDescription());
        courseFields.put("courseType", course.getCourseType());
        courseFields.put("courseImage", course.getCourseImage());
        // CONFLICT_REPLACE on courseID swaps the whole course row, so the latest course details
        // win.
        db.insertWithOnConflict(COURSES, null, courseFields, SQLiteDatabase.CONFLICT_REPLACE);
        ContentValues moduleFields = new ContentValues();
        moduleFields.put("courseID", module.getCourseID());
        moduleFields.put("moduleID", module.getModuleID());
        moduleFields.put("sectionID", module.getSectionID());
        moduleFields.put("moduleName", module.getModuleName());
        moduleFields.put("contentType", module.getContentType());
        moduleFields.put("contentPath", module.getContentPath());
        moduleFields.put("contentLocalPath", module.getContentLocalPath());
        // Replaced on (courseID, moduleID), so downloading a module again overwrites its paths
        // instead of failing.
        db.insertWithOnConflict(MODULES, null, moduleFields, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public List<CourseInfo> getCourses() {
        return courses(null, null);
    }

    /** The course, or null when none of its modules is kept. */
    public CourseInfo getCourse(long courseId) {
        List<CourseInfo> list = courses("courseID = ?", new String[]{String.valueOf(courseId)});
        return list.isEmpty() ? null : list.get(0);
    }

    public boolean isCourseExist(long courseId) {
        // True only while a CourseInfo row exists, which deleteModuleAndData removes with the
        // course's last module.
        return getCourse(courseId) != null;
    }

    private List<CourseInfo> courses(String where, String[] args) {
        List<CourseInfo> list = new ArrayList<>();
        // A null where clause returns every course. Rows are sorted by courseTitle.
        try (Cursor c = db.query(COURSES, null, where, args, null, null, "courseTitle")) {
            while (c.moveToNext()) {
                CourseInfo course = new CourseInfo();
                course.setCourseID(c.getInt(c.getColumnIndexOrThrow("courseID")));
                course.setCourseCode(c.getString(c.getColumnIndexOrThrow("courseCode")));
                course.setCourseTitle(c.getString(c.getColumnIndexOrThrow("courseTitle")));
                course.setCourseDescription(c.getString(c.getColumnIndexOrThrow("courseDescription")));
                course.setCourseType(c.getString(c.getColumnIndexOrThrow("courseType")));
                course.setCourseImage(c.getString(c.getColumnIndexOrThrow("courseImage")));
                list.add(course);
            }
        }
        return list;
    }

    public List<ModuleInfo> getCourseWiseModule(long courseId) {
        List<ModuleInfo> list = new ArrayList<>();
        // Sorted by section and then by module id within a section, so modules come out grouped by
        // section.
        try (Cursor c = db.query(MODULES, null, "courseID = ?", new String[]{String.valueOf(courseId)}, null, null, "sectionID, moduleID")) {
            while (c.moveToNext()) {
                ModuleInfo module = new ModuleInfo();
                module.setCourseID(c.getInt(c.getColumnIndexOrThrow("courseID")));
                module.setModuleID(c.getInt(c.getColumnIndexOrThrow("moduleID")));
                module.setSectionID(c.getInt(c.getColumnIndexOrThrow("sectionID")));
                module.setModuleName(c.getString(c.getColumnIndexOrThrow("moduleName")));
                module.setContentType(c.getString(c.getColumnIndexOrThrow("contentType")));
                module.setContentPath(c.getString(c.getColumnIndexOrThrow("contentPath")));
                module.setContentLocalPath(c.getString(c.getColumnIndexOrThrow("contentLocalPath")));
                list.add(module);
            }
        }
        return list;
    }

    /** Drops a downloaded module and what it recorded; its course goes with its last module. */
    public int deleteModuleAndData(int courseId, int moduleId, int sectionId) {
        String[] ids = {String.valueOf(courseId), String.valueOf(moduleId)};
        // sectionID must match as well. When it does not, the module row stays, but the values are
        // still deleted below.
        db.delete(MODULES, "courseID = ? AND moduleID = ? AND sectionID = ?", new String[]{ids[0], ids[1], String.valueOf(sectionId)});
        // Checked after the module delete, so the course goes only when no module row of it
        // remains.
        if (getCourseWiseModule(courseId).isEmpty()) db.delete(COURSES, "courseID = ?", new String[]{ids[0]});
        // Values are removed for every user and organisation of that course and module. The return
        // value counts only these rows.
        return db.delete(TABLE, "courseID = ? AND moduleID = ?", ids);
    }

    private ContentValues fields(CourseValues values) {
        ContentValues fields = new ContentValues();
        fields.put("userID", values.getUserID());
        fields.put("orgID", values.getOrgID());
        fields.put("courseID", values.getCourseID());
        fields.put("moduleID", values.getModuleID());
        fields.put("varName", values.getVarName());
        // A null value or time is left out: on insert the column stays NULL, and on update the
        // stored value is kept.
        if (values.getVarValue() != null) fields.put("varValue", values.getVarValue());
        // isSent is always written, so updating with isSent 0 makes a sent value unsent again.
        fields.put("isSent", values.getIsSent());
        if (values.getDateTime() != null) fields.put("dateTime", values.getDateTime());
        return fields;
    }
}
