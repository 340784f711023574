/*
 * Shows a centered, zoom-animated share prompt. Taps on the dismiss image and the share image both
 * close the dialog and go to the single listener, which must tell them apart by the clicked view's
 * id.
 */
package com.dorvelix.ccsuperbrain.wicket

import android.content.Context
import android.view.Gravity
import com.dorvelix.ccsuperbrain.R
import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.Layer
import per.goweii.anylayer.DialogLayer

object ReportShareTipsDialog {
    fun show(
        context: Context,
        listener: Layer.OnClickListener
    ) {
        AnyLayer.dialog(context)
            .contentView(R.layout.dialog_share_report)
            .backgroundDimDefault()
            .gravity(Gravity.CENTER)
            .animStyle(DialogLayer.AnimStyle.ZOOM)
            .onClickToDismiss(listener,R.id.img_dismiss, R.id.img_share)
            .show()
    }
}
