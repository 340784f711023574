/*
 * vibrate gets the vibrator through the context held by Utils and pulses it once; playSoundEffect
 * asks the given view to play the click.
 */
package com.cj.frame.mylibrary.utils

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.SoundEffectConstants
import android.view.View

/**
 * Key feedback: a short vibration (needs the VIBRATE permission) and the click sound.
 */
object VibratorUtils {
    private const val DURATION_MS = 50L

    fun vibrate() {
        // Utils.init must run first: before it the context is null and this call throws.
        val vibrator = Utils.getAppContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        if (vibrator == null || !vibrator.hasVibrator()) return
        // From API 26 a VibrationEffect is needed; older versions take the plain duration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(DURATION_MS, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(DURATION_MS)
        }
    }

    fun playSoundEffect(view: View) {
        view.playSoundEffect(SoundEffectConstants.CLICK)
    }
}
