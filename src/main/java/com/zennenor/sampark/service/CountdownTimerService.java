package com.zennenor.sampark.service;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;

/**
 * Counts an assessment's time down ("timeInMillis", an int): broadcasts
 * "com.zennenor.sampark.countdown_br" each second with "countdown" (ms left), and at the end with
 * "isFinished", when isFinished turns true until the service is stopped.
 */
public class CountdownTimerService extends Service {
    public static final String COUNTDOWN_BR = "com.zennenor.sampark.countdown_br";
    public static boolean isFinished = false;
    private CountDownTimer timer;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        isFinished = false;
        long millis = intent == null ? 0 : intent.getIntExtra("timeInMillis", 0);
        if (timer != null) timer.cancel();
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendBroadcast(new Intent(COUNTDOWN_BR).setPackage(getPackageName()).putExtra("countdown", millisUntilFinished));
            }

            @Override
            public void onFinish() {
                isFinished = true;
                sendBroadcast(new Intent(COUNTDOWN_BR).setPackage(getPackageName()).putExtra("isFinished", true));
            }
        }.start();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (timer != null) timer.cancel();
        isFinished = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
