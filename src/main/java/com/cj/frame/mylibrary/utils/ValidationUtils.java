package com.cj.frame.mylibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Input checks and a popup dimming helper.
 */
public class ValidationUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Dims the activity window behind the popup and restores it when the popup is dismissed.
     */
    public static void setAlpha(Context context, PopupWindow popupWindow) {
        if (!(context instanceof Activity)) {
            return;
        }
        Window window = ((Activity) context).getWindow();
        setWindowAlpha(window, 0.5f);
        popupWindow.setOnDismissListener(() -> setWindowAlpha(window, 1f));
    }

    private static void setWindowAlpha(Window window, float alpha) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }
}
