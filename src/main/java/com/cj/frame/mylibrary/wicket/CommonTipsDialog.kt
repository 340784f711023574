package com.cj.frame.mylibrary.wicket

import android.graphics.Color
import android.widget.TextView
import com.cj.frame.mylibrary.R
import o.a.a.d_2
import o.a.a.h_2

object CommonTipsDialog {

    fun show(msg: String, cancel: String = "取消", confirm: String = "确定", onclick: OnClickListener? = null) {
        val builder = d_2.a().u0(R.layout.dialog_common_tips).q0(false).O(false).g0(0.05f).j0(Color.parseColor("#33000000"))
            .v(h_2.i_2 { _, v ->
                when (v.id) {
                    // Every click other than btnConfirm counts as cancel. A null onclick ignores
                    // both clicks.
                    R.id.btnConfirm -> onclick?.OnConfirmClick()
                    else -> onclick?.OnCancelClick()
                }
            }, R.id.btnConfirm, R.id.btnCancel)
            .e(h_2.g_2 {
                // msg goes into tvTitle, not a separate message view.
                it.p<TextView>(R.id.tvTitle)?.text = msg
            })
        builder.L()
    }

    interface OnClickListener {
        fun OnConfirmClick()
        fun OnCancelClick()
    }
}
