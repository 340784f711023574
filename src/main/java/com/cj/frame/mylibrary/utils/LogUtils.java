/*
 * Static wrappers that pass a tag and message on to android.util.Log at error, debug or verbose
 * level.
 */
package com.cj.frame.mylibrary.utils;

import android.util.Log;

/**
 * android.util.Log. A null message is logged as "null".
 */
public class LogUtils {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }
}
