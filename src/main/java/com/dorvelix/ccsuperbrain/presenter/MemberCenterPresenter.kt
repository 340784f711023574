/*
 * Fetches member center data via ApiService.loadVipCenter from loadData, registering itself as the
 * callback for the VipCenterData result.
 */
package com.dorvelix.ccsuperbrain.presenter

import android.content.Context
import app.common.callback.BaseView
import app.pay.ApiService
import com.cj.frame.mylibrary.base.BasePresenter
import com.dorvelix.ccsuperbrain.data.VipCenterData

class MemberCenterPresenter(context: Context?) : BasePresenter<BaseView, VipCenterData>(context) {
    override fun loadData() {
        ApiService.loadVipCenter(mContext, this)
    }
}
