/*
 * Static helpers that remove cached files, downloaded content folders, preference files and
 * databases, each limited to its own location.
 */
package com.zennenor.sampark.utils;

import android.content.Context;

import java.io.File;

/** Wipes what the app keeps on the device. */
public class Utils {
    /**
     * Depth-first: children are removed first, because dir.delete() succeeds only on an empty
     * directory. The result reflects only the top entry. A plain file has no listing, so it is
     * simply deleted.
     */
    public static boolean deleteDirectory(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) deleteDirectory(file);
                else file.delete();
            }
        }
        return dir.delete();
    }

    public static void deleteCache(Context context) {
        deleteDirectory(context.getCacheDir());
    }

    /** The sub-folders of files/files. */
    public static void ClearAllFolders(Context context) {
        // Only directories are removed here; plain files directly inside files/files stay.
        File[] files = new File(context.getFilesDir(), "files").listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) deleteDirectory(file);
        }
    }

    /** The zip files of the downloaded course content. */
    public static void ClearAllZipFiles(Context context) {
        File[] files = new File(context.getFilesDir(), "CourseContent").listFiles();
        if (files == null) return;
        for (File file : files) {
            // The name is lowercased first, so ".ZIP" matches too; only the top level of
            // CourseContent is checked.
            if (file.getName().toLowerCase().endsWith(".zip")) file.delete();
        }
    }

    /** What is left of the course content and the documents. */
    public static void ClearAllRemainingFiles(Context context) {
        for (String folder : new String[]{"CourseContent", "Document"}) {
            File[] files = new File(context.getFilesDir(), folder).listFiles();
            if (files == null) continue;
            // Each entry is removed, but the CourseContent and Document folders themselves are
            // kept.
            for (File file : files) deleteDirectory(file);
        }
    }

    /** Every preferences file. */
    public static void ClearPref(Context context) {
        File[] files = new File(context.getApplicationInfo().dataDir, "shared_prefs").listFiles();
        if (files == null) return;
        for (File file : files) {
            // A preference name is its file name without ".xml"; commit writes the cleared file
            // synchronously.
            String name = file.getName().replaceFirst("\\.xml$", "");
            context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit();
        }
    }

    /** Every database. */
    public static void ClearDatabase(Context context) {
        for (String name : context.databaseList()) context.deleteDatabase(name);
    }
}
