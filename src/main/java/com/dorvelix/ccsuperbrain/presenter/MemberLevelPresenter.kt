package com.dorvelix.ccsuperbrain.presenter

import android.content.Context
import app.common.callback.BaseView
import app.pay.ApiService
import com.cj.frame.mylibrary.base.BasePresenter
import com.dorvelix.ccsuperbrain.data.MenberCenterData

/**
 * Presenter of MemberCenterActivity: loads the member levels (MenberCenterData) in one request.
 * Member2Activity's MemberCenterPresenter loads the newer VipCenterData instead.
 */
class MemberLevelPresenter(context: Context?) : BasePresenter<BaseView, MenberCenterData>(context) {
    override fun loadData() {
        ApiService.loadMemberCenter(mContext, this)
    }
}
