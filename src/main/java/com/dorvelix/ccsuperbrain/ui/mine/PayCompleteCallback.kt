package com.dorvelix.ccsuperbrain.ui.mine

import com.cj.frame.mylibrary.aipay.PayUtils
import com.cj.frame.mylibrary.utils.ToastUtil

import app.frame.base.rx.event.AppEvents

/**
 * After a completed payment this shows a toast and posts "rx_pay_success", and
 * MemberCenterActivity reloads its data on that event.
 */
object PayCompleteCallback : PayUtils.PayCallback {
    override fun onComplete() {
        ToastUtil.showToast("支付成功")
        AppEvents.post("rx_pay_success")
    }

}
