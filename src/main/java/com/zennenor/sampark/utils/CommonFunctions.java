package com.zennenor.sampark.utils;

import android.content.Context;
import android.content.res.Configuration;

import com.zennenor.sampark.R;
import com.zennenor.sampark.model.ModelORGTheme;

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

    // Profile, team and progress screens

    /** The no-connection message; its OK closes the screen. */
    public static void showNoConnectionAndFinish(final android.app.Activity activity) {
        com.zennenor.sampark.model.ModelAlertDialog model = new com.zennenor.sampark.model.ModelAlertDialog();
        model.setAlertTitle(activity.getString(R.string.noConnection));
        model.setAlertMsg(activity.getString(R.string.noInternet));
        model.setPositiveEnabled(true);
        model.setTextPositiveBtn(activity.getString(R.string.ok));
        final com.zennenor.sampark.dialog.CustomAlertDialog dialog = new com.zennenor.sampark.dialog.CustomAlertDialog(activity, model);
        dialog.setCancelable(false);
        dialog.setOnPositiveButtonClickListener(() -> {
            dialog.dismiss();
            activity.finish();
        });
        dialog.show();
    }
}
