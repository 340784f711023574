/*
 * Reports a completed Alipay payment with a toast and posts "rx_pay_success", which the member
 * center answers by reloading.
 */
package com.dorvelix.ccsuperbrain.ui.mine

import com.cj.frame.mylibrary.aipay.PayUtils
import com.cj.frame.mylibrary.utils.ToastUtil

import app.common.event.EventBus

object PayCompleteCallback : PayUtils.OnPayCompleteListener {
    override fun onComplete() {
        ToastUtil.showToast("支付成功")
        EventBus.post("rx_pay_success")
    }

}
