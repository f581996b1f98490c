/*
 * Static helpers shared by the screens: locale and theme setup, date reformatting, course progress
 * rules over the server's course model, view and keyboard helpers, opening downloaded modules in
 * the matching viewer, session expiry and upload of offline runtime values. Every progress rule
 * reduces to isDone, a case-insensitive check for "completed", and a step the course or module
 * does not require counts as done. syncOfflineCourseValues reads unsent rows from
 * CRUDOperationsCourse, posts them, and marks them sent only after a successful response.
 * checkStatusCode is the only instance method and clears the stored login that the sync needs.
 */
package com.zennenor.sampark.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.appcompat.app.AppCompatActivity;

import com.zennenor.sampark.R;
import com.zennenor.sampark.dialog.CustomAlertDialog;
import com.zennenor.sampark.model.ModelAlertDialog;
import com.zennenor.sampark.model.ModelCourseDetails;
import com.zennenor.sampark.model.ModelCourseModules;
import com.zennenor.sampark.model.ModelORGTheme;
import com.zennenor.sampark.model.ModelSection;
import com.zennenor.sampark.offline.databasefunctions.CRUDOperationsCourse;
import com.zennenor.sampark.offline.models.CourseValues;
import com.zennenor.sampark.offline.models.ModuleInfo;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.view.LoginActivity;
import com.zennenor.sampark.view.OpenMediaActivity;
import com.zennenor.sampark.view.PDFOpenerActivity;
import com.zennenor.sampark.view.VideoOpenerActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommonFunctions<T> {
    /** Applies the language stored under APP_LANGUAGE, if any, to the context's resources. */
    public static void setLocale(Context context) {
        // The default "" stands for no choice stored, and then the device locale is left alone.
        String lang = context.getSharedPreferences("myPreference", Context.MODE_PRIVATE).getString("APP_LANGUAGE", "");
        if (lang.isEmpty()) return;
        Locale locale = new Locale(lang);
        // Setting the default as well makes formatters that use Locale.getDefault(), such as the
        // output of getDateFromDiffFormat, follow the chosen language.
        Locale.setDefault(locale);
        Configuration config = context.getResources().getConfiguration();
        config.setLocale(locale);
        // Updates this context's resources, so later getString calls on it return the chosen
        // language.
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    /** The organisation's theme: every organisation has the app's own. */
    public static ModelORGTheme getORGWiseTheme(String orgName, String subOrgName) {
        ModelORGTheme theme = new ModelORGTheme();
        theme.setTheme_id(R.style.AppTheme);
        theme.setColorPrimary_id(R.color.colorPrimary);
        return theme;
    }

    /** The evaluation date as the server takes it: "2024-3-5" (year-month-day) gives "2024-03-05". */
    public static String getEvalDate(String date) {
        try {
            // The lenient "yyyy-M-d" pattern accepts one- or two-digit months and days, and the
            // output pads them. Only ParseException is caught, so a null date throws.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new SimpleDateFormat("yyyy-M-d", Locale.US).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /* ---- Course rules: courses, modules and their steps ---- */

    private static boolean isDone(String status) {
        // Compares case-insensitively with the constant first, so a null status counts as not
        // done.
        return "completed".equalsIgnoreCase(status);
    }

    /** A course without a pre-assessment has nothing to wait for. */
    public static boolean isCoursePreAssessmentCompleted(ModelCourseDetails course) {
        // For example, a required pre-assessment with status "In Progress" gives false, and one
        // with "COMPLETED" gives true.
        return !course.isPreAssessment() || isDone(course.getPreAssessmentStatus());
    }

    public static boolean isCoursePostAssessmentCompleted(ModelCourseDetails course) {
        return !course.isAssessment() || isDone(course.getAssessmentStatus());
    }

    public static boolean isCourseFeedbackCompleted(ModelCourseDetails course) {
        return !course.isFeedback() || isDone(course.getFeedbackStatus());
    }

    /** Every module of the course, its own and its sections', is completed. */
    public static boolean isAllModuleCompleted(ModelCourseDetails course) {
        // A course with no modules at all counts as completed.
        for (ModelCourseModules module : allModules(course)) {
            if (!isDone(module.getStatus())) return false;
        }
        return true;
    }

    private static List<ModelCourseModules> allModules(ModelCourseDetails course) {
        List<ModelCourseModules> modules = new ArrayList<>();
        // Null lists are skipped. The course's own modules come first, then each section's modules
        // in section order.
        if (course.getModulesList() != null) modules.addAll(course.getModulesList());
        if (course.getSections() != null) {
            for (ModelSection section : course.getSections()) {
                if (section.getModulesList() != null) modules.addAll(section.getModulesList());
            }
        }
        return modules;
    }

    /**
     * The module sequence orders the course's sequenced modules: a module in it waits for every
     * module before it (lower sequence number). The first of those not completed, or null.
     */
    private static ModelCourseModules pendingPrerequisite(ModelCourseDetails course, ModelCourseModules module) {
        List<ModelCourseModules> sequence = course.getModuleSequenceList();
        if (sequence == null) return null;
        // A module missing from the sequence keeps own = 0, so only steps numbered below 0 could
        // block it. With duplicate ids, the last match sets own.
        int own = 0;
        for (ModelCourseModules step : sequence) {
            if (step.getModuleId() == module.getModuleId()) own = step.getSequenceNo();
        }
        ModelCourseModules pending = null;
        // Picks the lowest-numbered step below own that is not done. For example, with sequence A1
        // done, B2 open, C3 open and D4, module D gets B. Module B sees only A1, which is done, so
        // it gets null.
        for (ModelCourseModules step : sequence) {
            if (step.getSequenceNo() < own && !isDone(step.getStatus())
                    && (pending == null || step.getSequenceNo() < pending.getSequenceNo())) pending = step;
        }
        return pending;
    }

    public static boolean isPreRequisiteCompleted(ModelCourseDetails course, ModelCourseModules module) {
        return pendingPrerequisite(course, module) == null;
    }

    /** The name of the module that must be completed first; throws when there is none. */
    public static String getPrerequisiteCourseName(ModelCourseDetails course, ModelCourseModules module) {
        // Callers check isPreRequisiteCompleted first, because a null pending step makes this call
        // fail.
        return pendingPrerequisite(course, module).getModuleName();
    }

    public static boolean isModulePreAssessmentCompleted(ModelCourseModules module) {
        return !module.isPreAssessment() || isDone(module.getPreAssessmentStatus());
    }

    public static boolean isModulePostAssessmentCompleted(ModelCourseModules module) {
        return !module.isAssessment() || isDone(module.getAssessmentStatus());
    }

    public static boolean isModuleFeedbackCompleted(ModelCourseModules module) {
        return !module.isFeedback() || isDone(module.getFeedbackStatus());
    }

    /** The module's content (what its player reports) is completed. */
    public static boolean isModuleCompleted(ModelCourseModules module) {
        // Reads contentStatus, while isAllModuleCompleted reads the module's overall status, so
        // the two can differ.
        return isDone(module.getContentStatus());
    }

    public static boolean isContentCompleted(ModelCourseModules module) {
        return isModuleCompleted(module);
    }

    /** Pulses the button of the learner's next step. */
    public static void startAnimation(View view) {
        // Fades between full and 30% opacity every 700 ms and reverses. It repeats without end
        // until stopAnimation clears it.
        Animation pulse = new AlphaAnimation(1f, 0.3f);
        pulse.setDuration(700);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        view.startAnimation(pulse);
    }

    public static void stopAnimation(View view) {
        view.clearAnimation();
    }

    /** "2026-03-05T09:30:00" (or "2026-03-05") as "05 Mar 2026"; anything else as given. */
    public static String getDate(String date) {
        try {
            // The first 10 characters hold the date part. A shorter or null input throws, and the
            // catch returns it unchanged.
            Date parsed = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date.substring(0, 10));
            return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(parsed);
        } catch (Exception e) {
            return date;
        }
    }

    /** Hides the soft keyboard from the activity's focused view, if any. */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token to use, so the keyboard is left as it is.
        if (view != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** The no-connection message; its OK closes the screen. */
    public static void showNoConnectionAndFinish(final Activity activity) {
        ModelAlertDialog model = new ModelAlertDialog();
        model.setAlertTitle(activity.getString(R.string.noConnection));
        model.setAlertMsg(activity.getString(R.string.noInternet));
        model.setPositiveEnabled(true);
        model.setTextPositiveBtn(activity.getString(R.string.ok));
        final CustomAlertDialog dialog = new CustomAlertDialog(activity, model);
        // Not cancelable, so the OK button is the only way out and it always finishes the screen.
        dialog.setCancelable(false);
        dialog.setOnPositiveButtonClickListener(() -> {
            dialog.dismiss();
            activity.finish();
        });
        dialog.show();
    }

    public static String getDateFromMilli(long millis, String pattern) {
        // Month and day names are in English and the time zone is the device default. A malformed
        // pattern throws IllegalArgumentException to the caller.
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(millis));
    }

    public static void deleteDirectory(File directory) {
        // listFiles gives null for a plain file, which ends the recursion. Children go first
        // because File.delete does not remove a non-empty directory. Delete results are ignored.
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) deleteDirectory(file);
        }
        directory.delete();
    }

    /** The download setting ("DATA_SELECTION": wifi, mobile or both) allows the current network. */
    public static boolean isDownloadPreferablePermits(AppCompatActivity activity) {
        String preference = activity.getSharedPreferences("DATA_SELECTION", Context.MODE_PRIVATE).getString("DATA_SELECTION", "both");
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No active network always gives false. With "both", any network gives true.
        if (info == null || "both".equalsIgnoreCase(preference)) return info != null;
        boolean wifi = info.getType() == ConnectivityManager.TYPE_WIFI;
        // "wifi" allows only Wi-Fi, and any other value, such as "mobile", allows only non-Wi-Fi
        // networks. For example, "mobile" on Wi-Fi compares false with true and gives false.
        return "wifi".equalsIgnoreCase(preference) == wifi;
    }

    /**
     * Opens a downloaded module, files/Document/<courseId>_<moduleId><ext>, in the viewer for its
     * type: PDFs page by page, videos in the video player, images and audio in the media screen.
     */
    public static void OpenDocument(Activity activity, ModelCourseModules module, ModuleInfo moduleInfo, int courseId) {
        try {
            // The source is the stored local path when offline details exist, otherwise the
            // multilingual path, and when either is empty, the decrypted server path.
            String source = moduleInfo != null ? moduleInfo.getContentLocalPath() : module.getMultiLangContentPath();
            if (source == null || source.isEmpty()) source = DataSecurity.DecryptServerResponce(module.getPath());
            int moduleId = moduleInfo != null ? moduleInfo.getModuleID() : module.getModuleId();
            // The name is built from the ids plus the extension of the source. For example, course
            // 7, module 42 and ".../intro.mp4" give "7_42.mp4". A source without "." makes
            // substring(-1) throw, and no screen opens.
            String fileName = courseId + "_" + moduleId + source.substring(source.lastIndexOf("."));
            // The MIME type is guessed from the file name's extension only. MediaFile then maps it
            // to a type code for the checks below.
            String mime = URLConnection.guessContentTypeFromName(fileName);
            int fileType = MediaFile.getFileTypeForMimeType(mime);
            Intent intent;
            if ("application/pdf".equals(mime)) {
                intent = new Intent(activity, PDFOpenerActivity.class);
                intent.putExtra("modelModuleDetails", module);
                // The PDF viewer also takes its last position from getVideoSeekedLocation.
                intent.putExtra("pdfLastLocation", module == null ? "" : module.getVideoSeekedLocation());
            } else if (MediaFile.isVideoFileType(fileType)) {
                intent = new Intent(activity, VideoOpenerActivity.class);
                intent.putExtra("Module", module);
                intent.putExtra("IsOnline", false);
                intent.putExtra("Type", "video");
                intent.putExtra("videoSeekedLocation", module == null ? "" : module.getVideoSeekedLocation());
            } else {
                intent = new Intent(activity, OpenMediaActivity.class);
                intent.putExtra("IsOnline", false);
                // Everything that is neither PDF nor video, including unknown types, opens as
                // audio unless it is an image.
                intent.putExtra("Type", MediaFile.isImageFileType(fileType) ? "image" : "audio");
                intent.putExtra("ModuleName", module == null ? "" : module.getModuleName());
            }
            // These extras are given to all three viewers.
            intent.putExtra("FileName", fileName);
            intent.putExtra("ModulePath", source);
            intent.putExtra("courseID", courseId);
            activity.startActivity(intent);
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
    }

    /** A 401 means the session is over: the user is told and signs in again. */
    public void checkStatusCode(Response<?> response, Context context) {
        // Acts only on a 401 for an Activity that is not already finishing. Any other response or
        // context is ignored.
        if (response == null || response.code() != 401 || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        final Activity activity = (Activity) context;
        // Clearing the stored login also makes syncOfflineCourseValues stop sending until the user
        // signs in again.
        SessionStore.modelLoginResponse = null;
        ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
        modelAlertDialog.setSuccess(false);
        modelAlertDialog.setInfo(false);
        modelAlertDialog.setAlertTitle(activity.getString(R.string.expired));
        modelAlertDialog.setAlertMsg(activity.getString(R.string.session_expired));
        modelAlertDialog.setPositiveEnabled(true);
        modelAlertDialog.setNegativeEnabled(false);
        modelAlertDialog.setNeutralEnabled(false);
        modelAlertDialog.setTextPositiveBtn(activity.getString(R.string.ok));
        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(activity, modelAlertDialog);
        // The dialog's window is sized and made transparent before show, so only the custom layout
        // is drawn.
        customAlertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customAlertDialog.setCancelable(false);
        customAlertDialog.setCanceledOnTouchOutside(false);
        customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
                customAlertDialog.dismiss();
                Intent intent = new Intent(activity, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the back stack, so Back cannot return
                // to the screens of the ended session.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }
        });
        customAlertDialog.show();
    }

    /** A server date ("yyyy-MM-dd", with or without a time after it) as "dd MMM yyyy"; unreadable: as given. */
    public static String getFormattedDate(String serverDate) {
        return getDateFromDiffFormat(serverDate, "yyyy-MM-dd", "dd MMM yyyy");
    }

    /** The date read with the input pattern (trailing text ignored), written with the output one. */
    public static String getDateFromDiffFormat(String date, String inputFormat, String outputFormat) {
        try {
            // Parsing uses English and the output uses the default locale, which setLocale may
            // have changed. parse reads from the start and ignores trailing text, so
            // "2024-03-05T10:00:00" read with "yyyy-MM-dd" gives "05 Mar 2024" in an English
            // locale.
            return new SimpleDateFormat(outputFormat, Locale.getDefault()).format(new SimpleDateFormat(inputFormat, Locale.ENGLISH).parse(date));
        } catch (Exception e) {
            // Unreadable or null input is logged and returned as given.
            LogPrint.errorStack(e);
            return date;
        }
    }

    /**
     * Sends the SCORM values the signed-in user recorded while offline (not sent yet) and marks them
     * sent once the server has them.
     */
    public static void syncOfflineCourseValues(Context context) {
        final CRUDOperationsCourse crudOperationsCourse = new CRUDOperationsCourse(context);
        // The organisation key used here is SessionStore.ORG_NAME, so the rows must have been
        // stored under the same value to be found.
        final List<CourseValues> unsent = crudOperationsCourse.getUnsentCourseValues(SessionStore.USER_ID, SessionStore.ORG_NAME);
        // With nothing unsent or no session, nothing is posted and the rows wait for a later call.
        if (unsent.isEmpty() || SessionStore.modelLoginResponse == null) return;
        // The header value is the token type, a space and the access token.
        String token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
        ServiceClass.courseBaseUrlRetrofitClient().create(APIInterface.class).postBookmarkingDataSync(token, unsent).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A failed response, including a 401, leaves every row unsent, so the next sync
                // posts them again.
                if (!response.isSuccessful()) return;
                for (CourseValues courseValues : unsent) {
                    // Each row is rewritten whole with the value and time it had when it was read,
                    // and isSent set to 1.
                    courseValues.setIsSent(1);
                    crudOperationsCourse.updateCourseVar(courseValues);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network failures are only logged. The rows stay unsent for a later sync.
                LogPrint.e("CommonFunctions", "--> " + t.toString());
            }
        });
    }
}
