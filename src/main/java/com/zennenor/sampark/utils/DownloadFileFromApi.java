/*
 * Streams one module's file to disk through a temporary ".part" sibling and records it offline
 * only after the rename to the final path succeeds. downloadFile marks the module and broadcasts
 * on the caller's thread. A new thread then makes the blocking request, copies the bytes, renames
 * the file and inserts the store rows. It clears the mark and broadcasts again after a success, a
 * refused response or a caught exception.
 */
package com.zennenor.sampark.utils;

import android.app.Activity;
import android.content.Intent;

import com.zennenor.sampark.model.ModelCourseDetails;
import com.zennenor.sampark.model.ModelCourseModules;
import com.zennenor.sampark.model.ModelSection;
import com.zennenor.sampark.offline.databasefunctions.CRUDOperationsCourse;
import com.zennenor.sampark.offline.models.CourseInfo;
import com.zennenor.sampark.offline.models.ModuleInfo;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.ServiceClass;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Downloads a module's file (getcontentfile by course and module id) to the given local path, off
 * the main thread. While it runs the module is marked in StaticValues.downloadingFiles; module
 * lists are told through the "download_file_refresh" broadcast when it starts and ends. A module
 * that arrived is kept with its course in the offline store (CRUDOperationsCourse).
 */
public class DownloadFileFromApi {
    private final Activity activity;
    private final String localPath;
    private final ModelCourseModules module;
    private final int courseId;
    private final ModelSection section;
    private final ModelCourseDetails courseDetails;
    private final String moduleType;

    public DownloadFileFromApi(Activity activity, String localPath, ModelSection section, ModelCourseModules module,
                               ModelCourseDetails courseDetails, int courseId, String moduleType) {
        this.activity = activity;
        this.localPath = localPath;
        this.module = module;
        this.courseId = courseId;
        this.section = section;
        this.courseDetails = courseDetails;
        this.moduleType = moduleType;
    }

    public void downloadFile() {
        // The mark is set before the first broadcast, so receivers of that broadcast already see
        // this module as downloading.
        StaticValues.downloadingFiles.put(module.getModuleId(), true);
        activity.sendBroadcast(new Intent("download_file_refresh"));
        new Thread(() -> {
            File target = new File(localPath);
            // Bytes go to the ".part" file first, so a half-written file never sits at localPath,
            // where it would look like finished content.
            File partial = new File(localPath + ".part");
            try {
                Map<String, String> headers = new HashMap<>();
                // The header is token_type, a space, then access_token; with no session held this
                // throws and lands in the catch below.
                headers.put("Authorization", SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token());
                // execute() blocks until the response arrives, which is why all of this runs on
                // the new thread.
                Response<ResponseBody> response = ServiceClass.courseBaseUrlRetrofitClient().create(APIInterface.class)
                        .downloadFileByUrl(headers, courseId, module.getModuleId()).execute();
                // A non-2xx code or an empty body writes nothing and records nothing, but the mark
                // is still cleared below.
                if (response.isSuccessful() && response.body() != null) {
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(partial)) {
                        byte[] buffer = new byte[8192];
                        // read returns -1 at end of stream, which ends the loop; each pass writes
                        // only the n bytes actually read.
                        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                    }
                    // The module is stored only once the finished file is in place under
                    // localPath.
                    if (partial.renameTo(target)) record();
                }
            } catch (Exception e) {
                LogPrint.errorStack(e);
                // Removes whatever partial bytes were written before the failure.
                partial.delete();
            }
            StaticValues.downloadingFiles.remove(module.getModuleId());
            activity.sendBroadcast(new Intent("download_file_refresh"));
        }).start();
    }

    /** Keeps the course and the module (its server content path and the local file). */
    private void record() {
        CourseInfo course = new CourseInfo();
        course.setCourseID(courseId);
        course.setCourseCode(first(courseDetails.getCourseCode(), courseDetails.getCode()));
        course.setCourseTitle(first(courseDetails.getCourseTitle(), courseDetails.getTitle()));
        course.setCourseDescription(first(courseDetails.getDescription(), ""));
        course.setCourseType(first(courseDetails.getCourseType(), ""));
        course.setCourseImage(first(courseDetails.getThumbnailPath(), ""));
        ModuleInfo moduleInfo = new ModuleInfo();
        moduleInfo.setCourseID(courseId);
        moduleInfo.setModuleID(module.getModuleId());
        // A module shown without a section is stored with section id 0.
        moduleInfo.setSectionID(section == null ? 0 : section.getSectionId());
        moduleInfo.setModuleName(first(module.getModuleName(), ""));
        moduleInfo.setContentType(moduleType);
        // For "SCORM" in any letter case the server content path is the zip path; every other type
        // uses the plain path.
        moduleInfo.setContentPath("SCORM".equalsIgnoreCase(moduleType) ? module.getZipPath() : module.getPath());
        moduleInfo.setContentLocalPath(localPath);
        new CRUDOperationsCourse(activity).insertModule(course, moduleInfo);
    }

    /**
     * Falls back to other, then to "": first(null, "ABC") gives "ABC", first("", null) gives "",
     * and first("X", "Y") gives "X".
     */
    private static String first(String value, String other) {
        return value == null || value.isEmpty() ? (other == null ? "" : other) : value;
    }
}
