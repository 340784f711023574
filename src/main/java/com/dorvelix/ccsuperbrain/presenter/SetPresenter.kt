/*
 * Presenter whose deleteAccount sends the logoff request through ApiService, with itself as the
 * callback.
 */
package com.dorvelix.ccsuperbrain.presenter

import android.content.Context
import app.common.callback.BaseView
import app.pay.ApiService
import com.cj.frame.mylibrary.base.BasePresenter

class SetPresenter(context: Context?) : BasePresenter<BaseView, Any>(context) {
    fun deleteAccount(){
        ApiService.logoff(mContext,this)
    }
}
