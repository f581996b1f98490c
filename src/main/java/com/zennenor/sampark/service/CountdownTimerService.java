package com.zennenor.sampark.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The assessment countdown. Media screens only read whether it has run out; the timer itself
 * belongs to the assessment screens.
 */
public class CountdownTimerService extends Service {
    public static boolean isFinished = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
