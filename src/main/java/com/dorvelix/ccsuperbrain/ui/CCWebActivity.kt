/*
 * Shows a web page with a hidden right toolbar button handed to the JavaScript bridge, and reacts
 * to payment events. A "rx_pay_success_value" event stores PayData. A later "rx_pay_success" event
 * marks the user as having bought, then either opens the stored jump page in a new CCWebActivity
 * after a short dialog or reloads the current page.
 */
package com.dorvelix.ccsuperbrain.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import app.common.event.SuccessBean
import app.common.callback.LoginInfoStore
import app.pay.WebJsBridge
import com.cj.frame.mylibrary.ui.web.WebViewActivity
import com.cj.frame.mylibrary.utils.DialogUtils
import com.dorvelix.ccsuperbrain.R
import com.dorvelix.ccsuperbrain.data.PayData
import kotlin.jvm.JvmStatic

open class CCWebActivity: WebViewActivity() {
    companion object{
        @JvmStatic
        fun launch(
            context: Context?,
            title: String,
            url: String
        ) {
            val intent = Intent(context, CCWebActivity::class.java)
            val mBundle = Bundle()
            mBundle.putSerializable("title", title)
            mBundle.putSerializable("url", url)
            intent.putExtras(mBundle)
            context!!.startActivity(intent)
        }

    }

    override fun setupToolbar() {
        setRightDrawableRes(R.mipmap.icon_ff)
        btnRight.visibility = View.GONE
        super.setupToolbar()
        webView?.addJavascriptInterface(WebJsBridge(this,btnRight),WebJsBridge.CC_SECRET)
    }

    /**
     * Stays null unless a "rx_pay_success_value" event arrives before the success event; it is
     * never cleared, so it decides between redirect and reload.
     */
    var payData:PayData? = null
    override fun onSuccess(successBean: SuccessBean<*>) {
        super.onSuccess(successBean)
        if(successBean.getKey() == "rx_pay_success_value"){
            payData = successBean.getData() as PayData
        }else if(successBean.getKey() == "rx_pay_success"){
            //付款成功 立刻更新
            LoginInfoStore.setBuy(true)
            if(payData!=null){
                val dialog = DialogUtils.showCancelDialog(this)
                // Posted on the main looper so the dialog stays visible for 500 ms before it is
                // dismissed, the jump page opens and this screen finishes.
                Handler(Looper.getMainLooper()).postDelayed(object: Runnable {
                    override fun run() {
                        dialog.dismiss()
                        CCWebActivity.launch(this@CCWebActivity, payData?.jump_title!!, payData?.jump_url!!)
                        finish()
                    }
                },500)
            }else{
                webView.reload()
            }
        }
    }

}
