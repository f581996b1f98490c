package com.zennenor.sampark.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;

import com.zennenor.sampark.R;
import com.zennenor.sampark.dialog.CustomAlertDialog;
import com.zennenor.sampark.model.ModelAlertDialog;
import com.zennenor.sampark.model.ModelORGTheme;
import com.zennenor.sampark.view.LoginActivity;

import java.util.Locale;

import retrofit2.Response;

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

    /**
     * Shared answer to a reply's status code: a refused session (401) ends it, tells the user and
     * goes back to sign-in; any other code is left to the caller.
     */
    public void checkStatusCode(Response<?> response, Context context) {
        if (response == null || response.code() != 401 || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        final Activity activity = (Activity) context;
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
        customAlertDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customAlertDialog.setCancelable(false);
        customAlertDialog.setCanceledOnTouchOutside(false);
        customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
                customAlertDialog.dismiss();
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }
        });
        customAlertDialog.show();
    }
}
