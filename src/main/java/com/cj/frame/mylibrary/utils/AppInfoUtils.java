package com.cj.frame.mylibrary.utils;

import android.content.Context;

/**
 * The app's name and version as shown to the user.
 */
public class AppInfoUtils {

    public static String getVersionName(Context context) {
        return AppUtils.getVersionName(context);
    }

    public static String getPackageName() {
        return Utils.getAppContext().getPackageName();
    }
}
