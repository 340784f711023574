package com.dorvelix.ccsuperbrain.wicket

import android.view.Gravity
import android.view.View
import com.dorvelix.ccsuperbrain.R
import o.a.a.b_2
import o.a.a.d_2
import o.a.a.h_2
import per.goweii.anylayer.DialogLayer

object TestSelectTypeDialog {

    /**
     * Built from an anchor view rather than a Context. btnTime and btnUnlock both report to the
     * one listener.
     */
    fun show(view: View,listener: h_2.i_2) {
        d_2.i(view)
            .A1(b_2.c_2.BELOW)
            .u0(R.layout.dialog_test_select_type)
            .m0()
            .F0(Gravity.CENTER)
            .b0(DialogLayer.g_2.TOP)
            .v(listener, R.id.btnTime, R.id.btnUnlock)
            .L()
    }
}
