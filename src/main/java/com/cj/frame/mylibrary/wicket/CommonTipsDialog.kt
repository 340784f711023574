/*
 * Shows a modal tips dialog built with AnyLayer, with the message in tvTitle. Tapping either
 * button dismisses it and calls the listener, if one is given; touch outside and the back key
 * cannot close it.
 */
package com.cj.frame.mylibrary.wicket

import android.graphics.Color
import android.widget.TextView
import com.cj.frame.mylibrary.R
import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.Layer

object CommonTipsDialog {

    fun show(msg: String, cancel: String = "取消", confirm: String = "确定", onclick: OnClickListener? = null) {
        val builder = AnyLayer.dialog().contentView(R.layout.dialog_common_tips).cancelableOnTouchOutside(false).cancelableOnClickKeyBack(false).backgroundBlurPercent(0.05f).backgroundColorInt(Color.parseColor("#33000000"))
            .onClickToDismiss(Layer.OnClickListener { _, v ->
                when (v.id) {
                    // Any registered click other than btnConfirm, which here can only be
                    // btnCancel, is reported as a cancel.
                    R.id.btnConfirm -> onclick?.OnConfirmClick()
                    else -> onclick?.OnCancelClick()
                }
            }, R.id.btnConfirm, R.id.btnCancel)
            .bindData(Layer.DataBinder {
                it.getView<TextView>(R.id.tvTitle)?.text = msg
            })
        builder.show()
    }

    interface OnClickListener {
        fun OnConfirmClick()
        fun OnCancelClick()
    }
}
