/*
 * Shows a bottom-sheet login prompt only when LoginInfoStore has no token; a logged-in user gets
 * nothing. Tapping btn_login dismisses the sheet and opens the login screen through IntentHelper,
 * passing the same context the dialog was built with.
 */
package com.dorvelix.ccsuperbrain.wicket

import android.content.Context
import android.view.Gravity
import app.common.callback.LoginInfoStore
import app.common.navigation.IntentHelper
import com.dorvelix.ccsuperbrain.R
import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.DialogLayer

object LoginTipsDialog {
    fun show(context: Context) {
        if (!LoginInfoStore.isLoggedIn()) {
            AnyLayer.dialog(context)
                .contentView(R.layout.dialog_login_tips)
                .backgroundDimDefault()
                .gravity(Gravity.BOTTOM)
                .animStyle(DialogLayer.AnimStyle.BOTTOM)
                .onClickToDismiss(
                    { layer, v ->
                        //跳转登录
                        IntentHelper.goToLogin(context)

                    }, R.id.btn_login
                )
                .show()
        }
    }
}
