package com.cj.frame.mylibrary.utils;

/**
 * Resource values read through the application context.
 */
public class ResUtils {

    public static int getColor(int colorResId) {
        return Utils.getAppContext().getColor(colorResId);
    }
}
