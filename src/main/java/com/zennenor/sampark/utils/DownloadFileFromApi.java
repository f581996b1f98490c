package com.zennenor.sampark.utils;

import android.app.Activity;
import android.content.Intent;

import com.zennenor.sampark.model.ModelCourseDetails;
import com.zennenor.sampark.model.ModelCourseModules;
import com.zennenor.sampark.model.ModelSection;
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
 * lists are told through the "download_file_refresh" broadcast when it starts and ends.
 */
public class DownloadFileFromApi {
    private final Activity activity;
    private final String localPath;
    private final ModelCourseModules module;
    private final int courseId;

    public DownloadFileFromApi(Activity activity, String localPath, ModelSection section, ModelCourseModules module,
                               ModelCourseDetails courseDetails, int courseId, String moduleType) {
        this.activity = activity;
        this.localPath = localPath;
        this.module = module;
        this.courseId = courseId;
    }

    public void downloadFile() {
        StaticValues.downloadingFiles.put(module.getModuleId(), true);
        activity.sendBroadcast(new Intent("download_file_refresh"));
        new Thread(() -> {
            File target = new File(localPath);
            File partial = new File(localPath + ".part");
            try {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token());
                Response<ResponseBody> response = ServiceClass.courseBaseUrlRetrofitClient().create(APIInterface.class)
                        .downloadFileByUrl(headers, courseId, module.getModuleId()).execute();
                if (response.isSuccessful() && response.body() != null) {
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(partial)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                    }
                    partial.renameTo(target);
                }
            } catch (Exception e) {
                LogPrint.errorStack(e);
                partial.delete();
            }
            StaticValues.downloadingFiles.remove(module.getModuleId());
            activity.sendBroadcast(new Intent("download_file_refresh"));
        }).start();
    }
}
