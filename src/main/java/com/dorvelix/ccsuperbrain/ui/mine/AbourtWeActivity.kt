/*
 * Shows the app's version name and sends each button to another page: the app market, the privacy
 * policy and user agreement web views, a contact page in CCWebActivity, or an upgrade check
 * through WicketConfig.
 */
package com.dorvelix.ccsuperbrain.ui.mine

import android.annotation.SuppressLint
import android.view.View
import app.common.navigation.IntentHelper
import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.net.HttpCode
import com.cj.frame.mylibrary.utils.AppInfoUtils
import com.cj.frame.mylibrary.wicket.WicketConfig
import com.dorvelix.ccsuperbrain.R
import com.dorvelix.ccsuperbrain.presenter.SetPresenter
import com.dorvelix.ccsuperbrain.ui.CCWebActivity
import kotlinx.android.synthetic.main.activity_abourt_we.*

class AbourtWeActivity : BaseActivity<SetPresenter>() {
    override fun getContentLayoutId() = R.layout.activity_abourt_we

    override fun getDefaultTitle() = "关于我们"

    override fun isTitleBarHidden() = false

    override fun hasLoadingLayout() = false
    @SuppressLint("SetTextI18n")
    override fun initData() {
        // The label is the fixed prefix followed by the version name that AppInfoUtils returns for
        // this context.
        tv_versions.text = "版本:" + AppInfoUtils.getVersionName(this)
    }
    override fun createPresenter() = SetPresenter(context)

    override fun onViewClicked(view: View) {
        super.onViewClicked(view)
        when (view.id) {
            R.id.btnGoMarket -> IntentHelper.openAppMarket(this)
            R.id.btnPrivacyPolicy -> IntentHelper.openWebView(this, "隐私政策", HttpCode.URL_PRIVACY)
            R.id.btnUserAgreement -> IntentHelper.openWebView(this, "用户协议", HttpCode.URL_AGREEMENT)
            // Contact opens CCWebActivity directly, unlike the two policy pages, which go through
            // IntentHelper.openWebView.
            R.id.btnContactWe -> CCWebActivity.launch(this, "联系我们", HttpCode.URL_SERVICE)
            R.id.btnUpdate -> WicketConfig.upgrade(context, true)
        }
    }
}
