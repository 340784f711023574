/*
 * Binds a phone number to the account once the user enters it with a verification code and ticks
 * the agreement box. onViewClicked checks the fields in a fixed order before passing the phone and
 * code to LoginPresenter. The presenter reports back through onSuccess, which marks the phone as
 * bound in LoginInfoStore.
 */
package com.dorvelix.ccsuperbrain.ui.login

import android.text.TextUtils
import android.view.View
import app.common.callback.LoginInfoStore
import app.common.navigation.ActivityStack
import app.common.navigation.IntentHelper
import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.net.HttpCode
import com.cj.frame.mylibrary.utils.DialogUtils
import com.cj.frame.mylibrary.utils.ToastUtil
import com.cj.frame.mylibrary.utils.sp.SPUtils
import com.dorvelix.ccsuperbrain.R
import com.dorvelix.ccsuperbrain.presenter.LoginPresenter
import kotlinx.android.synthetic.main.activity_bind_phone.*

class BindPhoneActivity : BaseActivity<LoginPresenter>() {
    override fun getContentLayoutId() = R.layout.activity_bind_phone

    override fun getDefaultTitle() = ""

    override fun isTitleBarHidden() = false

    override fun hasLoadingLayout() = false
    override fun initData() {
    }

    override fun createPresenter() = LoginPresenter(context)

    // Every success callback, whatever its urlType, sets the bind flag and shows a success toast.
    override fun <K : Any> onSuccess(t: K?, urlType: String?, msg: String?) {
        super.onSuccess(t, urlType, msg)
        LoginInfoStore.setBindPhone(true)
        ToastUtil.showToast("绑定成功")
    }

    override fun onViewClicked(view: View) {
        super.onViewClicked(view)

        when (view.id) {
            // Tapping anywhere on the row toggles the agreement checkbox, not just the box itself.
            R.id.ll_box -> cb_argree.isChecked = !cb_argree.isChecked
            R.id.btn_back -> ActivityStack.getInstance().finishActivity(this)
            // The checks run in this order: phone, then code, then agreement. The first one that
            // fails shows a toast and stops.
            R.id.btn_login -> if (TextUtils.isEmpty(et_phone.text.toString())) {
                DialogUtils.showShortToast(context, "请输入手机号码")
                return
            } else {
                // The phone is saved under key_phone before the code and agreement checks, so it
                // is kept even when those checks fail. LoginActivity reads this key to prefill its
                // field.
                SPUtils.getInstance().put("key_phone", et_phone.text.toString())
                if (TextUtils.isEmpty(et_code.text.toString())) {
                    DialogUtils.showShortToast(context, "请输入验证码")
                } else {
                    if (!cb_argree.isChecked) {
                        DialogUtils.showShortToast(context, "请勾选已阅读并同意《用户协议》和《隐私政策》")
                        return
                    }
                    presenter.phone = et_phone.text.toString()
                    presenter.loginByCode(et_phone.text.toString(), et_code.text.toString())
                }
            }
            // The phone text goes to sendCode unchecked, so an empty field is passed as it is,
            // along with the button view.
            R.id.btn_code -> presenter.sendCode(btn_code, et_phone.text.toString())
            R.id.btn_xieyi -> IntentHelper.openWebView(context, "用户协议", HttpCode.URL_AGREEMENT)
            R.id.btn_yinsi -> IntentHelper.openWebView(context, "隐私政策", HttpCode.URL_PRIVACY)
        }
    }
}
