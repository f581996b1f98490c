package com.zennenor.sampark.utils;

import android.content.Context;
import android.content.res.Configuration;

import com.zennenor.sampark.R;
import com.zennenor.sampark.model.ModelORGTheme;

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

    /** A server date ("yyyy-MM-dd", with or without a time after it) as "dd MMM yyyy"; unreadable: as given. */
    public static String getFormattedDate(String serverDate) {
        return getDateFromDiffFormat(serverDate, "yyyy-MM-dd", "dd MMM yyyy");
    }

    /** The date read with the input pattern (trailing text ignored), written with the output one. */
    public static String getDateFromDiffFormat(String date, String inputFormat, String outputFormat) {
        try {
            return new SimpleDateFormat(outputFormat, Locale.getDefault()).format(new SimpleDateFormat(inputFormat, Locale.ENGLISH).parse(date));
        } catch (Exception e) {
            LogPrint.errorStack(e);
            return date;
        }
    }
}
