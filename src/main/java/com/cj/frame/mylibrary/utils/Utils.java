package com.cj.frame.mylibrary.utils;

import android.content.Context;

/**
 * Holds the application context, set once by the Application in onCreate, for helpers that have
 * no context of their own.
 */
public class Utils {
    private static Context appContext;

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
    }

    public static Context getAppContext() {
        return appContext;
    }
}
