/*
 * Plays the shared shake animation resource on the given view, loading it through the application
 * context.
 */
package com.cj.frame.mylibrary.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.cj.frame.mylibrary.R;

/**
 * TextView相关公共方法类
 */
public class TextViewUtils {
    /**
     * keyword: 震动
     */
    public static void shake(View v) {
        Animation shake = AnimationUtils.loadAnimation(Utils.getAppContext(), R.anim.shake);
        v.startAnimation(shake);
    }

}
