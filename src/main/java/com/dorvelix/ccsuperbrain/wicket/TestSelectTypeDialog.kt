/*
 * Shows a popup anchored below the given view and dims the background. Tapping btnTime or
 * btnUnlock closes it and forwards the click to the listener, which tells the two apart by view
 * id.
 */
package com.dorvelix.ccsuperbrain.wicket

import android.view.Gravity
import android.view.View
import com.dorvelix.ccsuperbrain.R
import per.goweii.anylayer.Align
import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.Layer
import per.goweii.anylayer.DialogLayer

object TestSelectTypeDialog {

    fun show(view: View,listener: Layer.OnClickListener) {
        AnyLayer.popup(view)
            .vertical(Align.Vertical.BELOW)
            .contentView(R.layout.dialog_test_select_type)
            .backgroundDimDefault()
            .gravity(Gravity.CENTER)
            .animStyle(DialogLayer.AnimStyle.TOP)
            .onClickToDismiss(listener, R.id.btnTime, R.id.btnUnlock)
            .show()
    }
}
