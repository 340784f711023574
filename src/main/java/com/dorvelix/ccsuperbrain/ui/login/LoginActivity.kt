/*
 * Logs the user in with a phone number and verification code, or through WeChat, with either path
 * gated on the agreement checkbox. initData prefills the phone saved by an earlier attempt, and
 * the click handler checks the fields before calling LoginPresenter. Leaving the screen depends on
 * LoginInfoStore.isBuy(), and every finish plays a downward exit animation.
 */
package com.dorvelix.ccsuperbrain.ui.login

import android.text.TextUtils
import android.view.View
import app.common.callback.LoginInfoStore
import app.common.navigation.ActivityStack
import app.common.navigation.IntentHelper
import app.share.ShareHelper
import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.net.HttpCode
import com.cj.frame.mylibrary.utils.DialogUtils
import com.cj.frame.mylibrary.utils.ToastUtil
import com.cj.frame.mylibrary.utils.sp.SPUtils
import com.dorvelix.ccsuperbrain.R
import com.dorvelix.ccsuperbrain.presenter.LoginPresenter
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : BaseActivity<LoginPresenter>() {
    override fun getContentLayoutId() = R.layout.activity_login

    override fun getDefaultTitle() = ""

    override fun isTitleBarHidden() = true

    override fun hasLoadingLayout() = false
    override fun initData() {
        // Prefills the phone saved by an earlier login or bind attempt, or an empty string when
        // none was stored.
        et_phone.setText(SPUtils.getInstance().get("key_phone",""))
    }

    override fun <K : Any> onSuccess(t: K?, urlType: String?, msg: String?) {
        super.onSuccess(t, urlType, msg)
        ToastUtil.showToast("登录成功")
    }

    // Every finish() call plays the stay and top-to-bottom animation pair in place of the default
    // transition.
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.activity_stay, R.anim.top_to_bottom)
    }

    override fun createPresenter() = LoginPresenter(context)

    // The default back handling runs only when isBuy() is false. Otherwise the activity is closed
    // through ActivityStack.
    override fun onBackPressed() {
        if (!LoginInfoStore.isBuy()) {
            super.onBackPressed()
        } else {
            ActivityStack.getInstance().finishActivity(this)
        }
    }

    override fun onViewClicked(view: View) {

        when (view.id) {
            R.id.ll_box -> cb_argree.isChecked = !cb_argree.isChecked
            // The on-screen back button goes through the same isBuy branching as the system back
            // key.
            R.id.btn_back -> onBackPressed()
            R.id.btn_login -> if (TextUtils.isEmpty(et_phone.text.toString())) {
                DialogUtils.showShortToast(context, "请输入手机号码")
                return
            } else {
                // The phone is saved before the code and agreement checks, so the next launch
                // prefills it even after a failed attempt.
                SPUtils.getInstance().put("key_phone", et_phone.text.toString())
                if (TextUtils.isEmpty(et_code.text.toString())) {
                    DialogUtils.showShortToast(context, "请输入验证码")
                } else {
                    if (!cb_argree.isChecked) {
                        DialogUtils.showShortToast(context, "请勾选已阅读并同意《用户协议》和《隐私政策》")
                        return
                    }
                    presenter.phone = et_phone.text.toString()
                    presenter.loginByCode(et_phone.text.toString(),et_code.text.toString())
                }
            }
            R.id.btn_code -> presenter.sendCode(btn_code, et_phone.text.toString())
            R.id.btn_xieyi -> IntentHelper.openWebView(context, "用户协议", HttpCode.URL_AGREEMENT)
            R.id.btn_yinsi -> IntentHelper.openWebView(context, "隐私政策", HttpCode.URL_PRIVACY)
            // WeChat login needs only the agreement box, not the phone or the code. The result is
            // delivered to presenter.authListener.
            R.id.btn_wechat -> {
                if (!cb_argree.isChecked) {
                    DialogUtils.showShortToast(context, "请勾选已阅读并同意《用户协议》和《隐私政策》")
                    return
                } else ShareHelper.fetchUserInfo(this, SHARE_MEDIA.WEIXIN, presenter.authListener)
            }
        }
    }
}
