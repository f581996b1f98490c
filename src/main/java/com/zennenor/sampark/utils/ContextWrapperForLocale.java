package com.zennenor.sampark.utils;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public class ContextWrapperForLocale {
    /** The context in the given language; an empty language leaves the locale alone. */
    public static Context wrap(Context base, String lang) {
        if (lang == null || lang.isEmpty()) return base;
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(locale);
        return base.createConfigurationContext(config);
    }
}
