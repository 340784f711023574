/*
 * Settings screen whose rows show and change the account state kept in LoginInfoStore. initData
 * shows the logout and account-cancel rows only for a logged-in user. onResume re-reads the phone
 * and WeChat bind flags each time the screen returns, so the labels, colours and tap-ability match
 * the store after BindPhoneActivity closes. Tapping the WeChat row starts a user-info fetch with
 * the presenter's authListener, and the presenter's success callback then marks WeChat as bound.
 * Logout asks for confirmation in a dialog before the store is cleared.
 */
package com.dorvelix.ccsuperbrain.ui.mine

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import app.common.navigation.IntentHelper
import app.common.callback.LoginInfoStore
import app.share.ShareHelper
import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.utils.ResUtils
import com.cj.frame.mylibrary.utils.ToastUtil
import com.cj.frame.mylibrary.view.MyButton
import com.cj.frame.mylibrary.view.MyFrameLayout
import com.cj.frame.mylibrary.view.MyLinearLayout
import com.cj.frame.mylibrary.wicket.WicketConfig
import com.dorvelix.ccsuperbrain.R
import com.dorvelix.ccsuperbrain.presenter.LoginPresenter
import com.dorvelix.ccsuperbrain.ui.login.BindPhoneActivity
import com.umeng.socialize.bean.SHARE_MEDIA

class SetActivity : BaseActivity<LoginPresenter>() {

    override fun getContentLayoutId(): Int {
        return R.layout.activity_set
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // Visibility is set once here and not in onResume, so it reflects the login state at the
        // time the screen is built.
        findViewById<MyButton>(R.id.btnLogout).isVisible = LoginInfoStore.isLoggedIn()
        findViewById<MyLinearLayout>(R.id.btnUnsubscribe).isVisible = LoginInfoStore.isLoggedIn()
    }


    /**
     * Runs on a successful presenter result and does not check urlType. It first writes the bound
     * flag to the store so a later onResume shows the same state, then updates the label and makes
     * the row untouchable so it cannot be bound again.
     */
    override fun <K : Any?> onSuccess(t: K, urlType: String?, msg: String?) {
        super.onSuccess(t, urlType, msg)
        LoginInfoStore.setBindWechat(true)
        ToastUtil.showToast("绑定成功")
        findViewById<TextView>(R.id.tv_bind_wechat).text = "已绑定"
        findViewById<MyLinearLayout>(R.id.btnBindWechat).setTouch(false)
        findViewById<TextView>(R.id.tv_bind_wechat).setTextColor(ResUtils.getColor(R.color.colorAccent))
    }

    override fun getDefaultTitle(): String {
        return "设置"
    }

    override fun isTitleBarHidden(): Boolean {
        return false
    }

    override fun hasLoadingLayout(): Boolean {
        return false
    }

    override fun createPresenter(): LoginPresenter {
        return LoginPresenter(context)
    }

    override fun onResume() {
        super.onResume()
        // setTouch gets the negated flag: a bound item is made untouchable, while an unbound one
        // stays tappable.
        findViewById<MyFrameLayout>(R.id.btnBindPhone).setTouch(!LoginInfoStore.isBindPhone())
        findViewById<MyLinearLayout>(R.id.btnBindWechat).setTouch(!LoginInfoStore.isBindWechat())
        findViewById<TextView>(R.id.tv_bind_phone).text = if (LoginInfoStore.isBindPhone()) "已绑定" else "未绑定"
        // The test is written the other way round from the phone line but maps the same way: a
        // true bind flag picks the second label.
        findViewById<TextView>(R.id.tv_bind_wechat).text = if (!LoginInfoStore.isBindWechat()) "未绑定" else "已绑定"
        findViewById<TextView>(R.id.tv_bind_phone).setTextColor(if (LoginInfoStore.isBindPhone()) ResUtils.getColor(R.color.colorAccent) else ResUtils.getColor(
            R.color.gray
        ))
        findViewById<TextView>(R.id.tv_bind_wechat).setTextColor(if (LoginInfoStore.isBindWechat()) ResUtils.getColor(R.color.colorAccent) else ResUtils.getColor(
            R.color.gray
        ))
    }

    override fun onViewClicked(view: View) {
        super.onViewClicked(view)
        when (view.id) {
            R.id.btnBindPhone -> {
                IntentHelper.startActivityWithMemberCheck(context, BindPhoneActivity::class.java)
            }
            R.id.btnBindWechat -> {
                ShareHelper.fetchUserInfo(this, SHARE_MEDIA.WEIXIN, presenter.authListener)

            }
            R.id.btnLogout -> {
                WicketConfig.showHintDialog(this, "退出登录后将收不到测试消息，与预测报告。确认退出登录？", object : WicketConfig.OnConfirmListener {
                    override fun OnComplet() {
                        // The store is cleared before the activity finishes, so the code that
                        // follows runs with no logged-in user.
                        LoginInfoStore.logout()
                        finish()
                        ToastUtil.showToast("退出账号成功！")
                    }
                })
            }
            R.id.btnUnsubscribe -> {
                IntentHelper.startActivityWithMemberCheck(this, AccountLogoutActivity::class.java)
            }
        }
    }

}
