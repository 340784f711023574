package com.dorvelix.ccsuperbrain.wicket

import android.content.Context
import android.view.Gravity
import com.dorvelix.ccsuperbrain.R
import o.a.a.d_2
import o.a.a.h_2
import per.goweii.anylayer.DialogLayer

object ReportShareTipsDialog {
    fun show(
        context: Context,
        listener: h_2.i_2
    ) {
        // The same listener is registered for both img_dismiss and img_share, so it has to handle
        // clicks from either view.
        d_2.b(context)
            .u0(R.layout.dialog_share_report)
            .m0()
            .F0(Gravity.CENTER)
            .b0(DialogLayer.g_2.ZOOM)
            .v(listener,R.id.img_dismiss, R.id.img_share)
            .L()
    }
}
