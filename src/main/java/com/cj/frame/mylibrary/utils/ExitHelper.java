package com.cj.frame.mylibrary.utils;

import android.app.Activity;
import android.os.SystemClock;

/**
 * Press back twice to leave: the first press shows the message, a second press within two seconds
 * finishes the activity.
 */
public class ExitHelper {
    private static final long INTERVAL_MS = 2000;

    private final Activity activity;
    private long lastPressTime;

    public ExitHelper(Activity activity) {
        this.activity = activity;
    }

    public void onBackPressed(String msg) {
        long now = SystemClock.uptimeMillis();
        if (lastPressTime != 0 && now - lastPressTime < INTERVAL_MS) {
            activity.finish();
        } else {
            lastPressTime = now;
            ToastUtil.showToast(msg);
        }
    }
}
