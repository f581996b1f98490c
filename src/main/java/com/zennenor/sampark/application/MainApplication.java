/*
 * Application class that, on start, reads a saved language code from the "myPreference" file and
 * applies it as the default locale when it differs from the current one. It keeps that locale in a
 * field so that later configuration changes are forced back to the saved language. It also starts
 * Crashlytics through Fabric.
 */
package com.zennenor.sampark.application;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.util.Locale;

public class MainApplication extends Application {

    private SharedPreferences settings;
    /**
     * Stays null unless onCreate applied a saved language, and while null, onConfigurationChanged
     * leaves the system configuration untouched.
     */
    private Locale locale = null;
    private String lang = "";


    @Override
    public void onConfigurationChanged(Configuration config) {
        // Reapplying here stops a system change, such as rotation or a device language switch,
        // from reverting the app's language.
        if (locale != null) {
            config.locale = locale;
            Locale.setDefault(locale);
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
        super.onConfigurationChanged(config);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        /*shared preferences*/
        settings = getSharedPreferences("myPreference", 0);
        Configuration config = getBaseContext().getResources().getConfiguration();
        lang = settings.getString("APP_LANGUAGE", "");
        // An empty saved value means no override; for example, a saved "hi" on an "en" device
        // triggers the switch, but a saved "en" does not.
        if (!"".equals(lang) && !config.locale.getLanguage().equals(lang)) {
            locale = new Locale(lang);
            Locale.setDefault(locale);
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
        Fabric.with(this, new Crashlytics());
    }


}
