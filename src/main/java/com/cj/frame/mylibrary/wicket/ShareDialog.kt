/*
 * A stateless object with a single show function that builds a new Dialog and layout on every
 * call. Each share target is a label paired with a lambda that calls one listener method. One loop
 * turns these pairs into equal-width cells that close the sheet and then run their lambda.
 */
package com.cj.frame.mylibrary.wicket

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.cj.frame.mylibrary.R
import com.cj.frame.mylibrary.utils.DensityUtils

/**
 * Bottom sheet with the four share targets. Tapping one closes the sheet and calls the matching
 * callback; cancel only closes it.
 */
object ShareDialog {

    interface OnShareClickListener {
        fun onShareWechat()
        fun onShareWeCircle()
        fun onShareQQ()
        fun onShareQZone()
    }

    fun show(context: Context, listener: OnShareClickListener) {
        // The dialog is local to this call, and the click lambdas capture it so they can close
        // this very instance.
        val dialog = Dialog(context, R.style.MyBaseDialog)
        val pad = DensityUtils.dp2px(context, 16f)

        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
            val r = DensityUtils.dp2px(context, 12f).toFloat()
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                // Only the top corners are rounded, because the sheet is pinned to the bottom
                // edge.
                cornerRadii = floatArrayOf(r, r, r, r, 0f, 0f, 0f, 0f)
            }
        }
        root.addView(TextView(context).apply {
            text = "分享到"
            textSize = 16f
            setTextColor(Color.parseColor("#333333"))
            gravity = Gravity.CENTER
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        val targets = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        root.addView(targets, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 64f)).apply { topMargin = pad })
        // List order sets the left-to-right order of the targets.
        val entries = listOf<Pair<String, () -> Unit>>(
            "微信" to { listener.onShareWechat() },
            "朋友圈" to { listener.onShareWeCircle() },
            "QQ" to { listener.onShareQQ() },
            "QQ空间" to { listener.onShareQZone() }
        )
        for ((name, action) in entries) {
            targets.addView(TextView(context).apply {
                text = name
                textSize = 14f
                setTextColor(Color.parseColor("#333333"))
                gravity = Gravity.CENTER
                setOnClickListener {
                    // The sheet closes before the share callback runs.
                    dialog.dismiss()
                    action()
                }
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
        }

        root.addView(TextView(context).apply {
            text = "取消"
            textSize = 15f
            setTextColor(Color.parseColor("#999999"))
            gravity = Gravity.CENTER
            // Cancel only closes. Back does the same, since a Dialog is cancelable unless set
            // otherwise.
            setOnClickListener { dialog.dismiss() }
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 44f)))

        dialog.setContentView(root)
        dialog.setCanceledOnTouchOutside(true)
        // With no window the sheet still shows, but with default placement and size.
        dialog.window?.let { window ->
            window.setGravity(Gravity.BOTTOM)
            // Full width and content height, placed at the bottom.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        dialog.show()
    }
}
