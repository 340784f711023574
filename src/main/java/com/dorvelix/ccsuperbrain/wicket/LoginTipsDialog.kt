package com.dorvelix.ccsuperbrain.wicket

import android.content.Context
import android.view.Gravity
import app.common.callback.LoginInfoStore
import app.common.navigation.IntentHelper
import com.dorvelix.ccsuperbrain.R
import o.a.a.d_2
import per.goweii.anylayer.DialogLayer

object LoginTipsDialog {
    fun show(context: Context) {
        // Shown only when no token is stored; for a logged-in user the call does nothing and no
        // dialog appears.
        if (!LoginInfoStore.isLoggedIn()) {
            d_2.b(context)
                .u0(R.layout.dialog_login_tips)
                .m0()
                .F0(Gravity.BOTTOM)
                .b0(DialogLayer.g_2.BOTTOM)
                .v(
                    { layer, v ->
                        //跳转登录
                        IntentHelper.goToLogin(context)

                    }, R.id.btn_login
                )
                .L()
        }
    }
}
