package com.zennenor.sampark.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zennenor.sampark.R;
import com.zennenor.sampark.dialog.CustomAlertDialog;
import com.zennenor.sampark.model.ModelAlertDialog;
import com.zennenor.sampark.model.ModelORGTheme;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class CommonFunctions<T> {
    /** Applies the language stored under APP_LANGUAGE, if any, to the context's resources. */
    public static void setLocale(Context context) {
        String lang = context.getSharedPreferences("myPreference", Context.MODE_PRIVATE).getString("APP_LANGUAGE", "");
        if (lang.isEmpty()) return;
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = context.getResources().getConfiguration();
        config.setLocale(locale);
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
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new SimpleDateFormat("yyyy-M-d", Locale.US).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /** Hides the soft keyboard from the activity's focused view, if any. */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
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
        dialog.setCancelable(false);
        dialog.setOnPositiveButtonClickListener(() -> {
            dialog.dismiss();
            activity.finish();
        });
        dialog.show();
    }
}
