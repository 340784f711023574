/*
 * Exposes methods to JavaScript in a WebView page so the page can read the channel, token and
 * login state, open other screens, start a payment, reveal a share button and show toasts.
 * JavascriptInterface calls arrive off the main thread, so methods that touch the UI post their
 * work to a main-looper Handler, while the getters return directly. Payment runs from payDialog
 * through the lazily created PayDialog, then ApiService.payOrder, then the lazily created
 * PayUtils.
 */
package app.pay

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.JavascriptInterface
import com.cj.frame.mylibrary.aipay.PayUtils
import com.cj.frame.mylibrary.net.NetSimpleCallBack
import com.cj.frame.mylibrary.utils.DialogUtils
import com.cj.frame.mylibrary.utils.LogUtils
import com.cj.frame.mylibrary.utils.ToastUtil
import com.cj.frame.mylibrary.utils.Utils
import com.cj.frame.mylibrary.wicket.PayDialog
import com.cj.frame.mylibrary.wicket.ShareDialog
import com.dorvelix.ccsuperbrain.data.PayData
import com.dorvelix.ccsuperbrain.ui.CCWebActivity
import com.umeng.socialize.bean.SHARE_MEDIA
import app.channel.ChannelUtils
import app.common.callback.LoginInfoStore
import app.common.event.EventBus
import app.common.navigation.IntentHelper
import app.share.ShareHelper
import com.bytedance.hume.readapk.HumeSDK

/**
 * context must be an Activity for finish, jump_url_finish and the share actions, which cast it;
 * shareButton is a host-page view that stays untouched until showShare reveals it.
 */
class WebJsBridge (private val context: Context, val shareButton: View) {

    /** 关闭页面 */
    @JavascriptInterface
    fun finish() {
        Handler(Looper.getMainLooper()).post { (context as Activity).finish() }
    }

    /** 获取当前应用渠道 */
    @JavascriptInterface
    fun getChannelName(): String {
        return ChannelUtils.getChannel(Utils.getAppContext(), "default")!!
    }

    /** 获取当前应用渠道Hume */
    @JavascriptInterface
    fun getHumeChannelName(): String {
        return HumeSDK.getChannel(Utils.getAppContext())!!
    }

    /** 返回当前登录令牌 */
    @JavascriptInterface
    fun getToken(): String {
        return LoginInfoStore.getToken()
    }

    /** 判断用户登录并返回结果 */
    @JavascriptInterface
    fun isLoginToJump(): Boolean {
        // Runs on the calling thread and, when the user is not logged in, opens login and then
        // returns false, so the page gets the result at once while the login screen opens.
        if (!LoginInfoStore.isLoggedIn()) {
            IntentHelper.goToLogin(context)
            return false
        }
        return true
    }

    /** 特定会员中心 */
    @JavascriptInterface
    fun jumpToMemberCentre() {
        Handler(Looper.getMainLooper()).post {IntentHelper.openMember2Activity(context)}
    }

    /** 跳转登录 */
    @JavascriptInterface
    fun jump_toLogin() {
        Handler(Looper.getMainLooper()).post { IntentHelper.goToLogin(context) }
    }

    /** 打开新的WebView页面 */
    @JavascriptInterface
    fun jump_url(title: String, url: String) {
        LogUtils.e("jump_url---->", url)
        Handler(Looper.getMainLooper()).post {
            CCWebActivity.launch(context, title, url)
        }
    }

    /** 打开新的WebView页面并关闭当前页面 */
    @JavascriptInterface
    fun jump_url_finish(title: String, url: String) {
        LogUtils.e("jump_url_finish---->", url)
        Handler(Looper.getMainLooper()).post {
            CCWebActivity.launch(context, title, url)
            (context as Activity).finish()
        }
    }

    /**
     * Created on first use and kept for the bridge's lifetime, so every payDialog call reuses one
     * dialog and replaces its listener.
     */
    val payDialog by lazy { PayDialog(context) }

    /** 购买直接弹出充值 */
    @JavascriptInterface
    fun payDialog(order_data: String, order_type: String) {
        Handler(Looper.getMainLooper()).post {
            // The listener receives the chosen pay option s, which is sent as pay_type; "1"
            // selects payUtils.pay with response.pay, and any other value goes to aliPay with
            // response.alipay.
            payDialog.setListener { s ->
                val dialog = DialogUtils.showDialog(context)
                // isshow is false because a DialogUtils progress dialog is already showing; that
                // dialog is dismissed in both onSuccess and onError.
                ApiService.payOrder(false, context, object : NetSimpleCallBack<PayData>() {
                    override fun onSuccess(response: PayData, urlType: String?, msg: String?) {
                        // The pay data event is posted as soon as the order call succeeds, before
                        // either payment starts; only the aliPay branch toasts and posts
                        // rx_pay_success on completion.
                        EventBus.postValue("rx_pay_success_value", response)
                        if (s == "1") {
                            payUtils.pay(response.pay)
                        } else {
                            payUtils.aliPay(response.alipay, object : PayUtils.OnPayCompleteListener {
                                override fun onComplete() {
                                    ToastUtil.showToast("支付成功！")
                                    EventBus.post("rx_pay_success")
                                }

                            })
                        }
                        dialog.dismiss()
                    }
                    override fun onError(urlType: String?, msg: String?) {
                        super.onError(urlType, msg)
                        dialog.dismiss()
                    }
                }, order_data, order_type, s, LoginInfoStore.getUserId())
            }
            payDialog.showDialog()
        }
    }

    val payUtils by lazy { PayUtils(context) }

    /** 分享提示：不做处理 */
    @JavascriptInterface
    fun showShareTips(title: String, describe: String, url: String, cover: String) {
    }

    /** 显示分享 */
    @JavascriptInterface
    fun showShare(title: String, describe: String, url: String, cover: String) {
        Handler(Looper.getMainLooper()).post {
            // Nothing is shared until the page calls this. After that, each tap opens ShareDialog
            // with the title, text, url and cover captured here, and a later call replaces the
            // click listener.
            shareButton.visibility = View.VISIBLE
            shareButton.setOnClickListener {
                ShareDialog.show(context, object : ShareDialog.OnShareClickListener {
                    override fun onShareWechat() {
                        ShareHelper.shareWebPageWithLogo(context as Activity, title, describe, url, cover, SHARE_MEDIA.WEIXIN)
                    }
                    override fun onShareWeCircle() {
                        // Moments gets a combined title, with describe and title joined by a dash:
                        // describe "Tips" and title "Quiz" give "Tips-Quiz".
                        ShareHelper.shareWebPageWithLogo(context as Activity, "$describe-$title", describe, url,cover, SHARE_MEDIA.WEIXIN_CIRCLE)
                    }
                    override fun onShareQQ() {
                        ShareHelper.shareWebPageWithLogo(context as Activity, title, describe, url,cover, SHARE_MEDIA.QQ)
                    }
                    override fun onShareQZone() {
                        ShareHelper.shareWebPageWithLogo(context as Activity, title, describe, url, cover, SHARE_MEDIA.QZONE)
                    }
                })
            }
        }
    }

    /** 弹出吐丝提醒 */
    @JavascriptInterface
    fun toastMessage(message: String) {
        // Posted to the main looper so the toast is shown from the UI thread.
        Handler(Looper.getMainLooper()).post { ToastUtil.showToast(message) }
    }

    companion object {
        const val CC_SECRET = "ccsecret"
    }

}
