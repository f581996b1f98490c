/*
 * Base AppCompat activity whose attachBaseContext only forwards to the superclass, adding no
 * behavior.
 */
package com.zennenor.sampark.application;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }



}
