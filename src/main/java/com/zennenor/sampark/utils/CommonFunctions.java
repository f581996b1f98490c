package com.zennenor.sampark.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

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

    /** Hides the soft keyboard from the activity's focused view, if any. */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
