package com.cj.frame.mylibrary.utils;

import android.content.Context;

/**
 * dp to px with the display density. The one-argument form uses the application context.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dp2px(Utils.getAppContext(), dp);
    }
}
