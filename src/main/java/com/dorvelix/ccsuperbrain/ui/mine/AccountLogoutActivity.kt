/*
 * Deletes the user's account. The confirm button requires the cbDeal box to be ticked and then
 * asks again in a CommonTipsDialog, and only the dialog's confirm action calls
 * presenter.deleteAccount. When the presenter reports success, onSuccess clears the local login,
 * closes this screen and opens LoginActivity.
 */
package com.dorvelix.ccsuperbrain.ui.mine

import android.graphics.Color
import android.view.View
import app.common.callback.LoginInfoStore
import app.common.navigation.ActivityStack
import app.common.navigation.IntentHelper
import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.utils.ToastUtil
import com.cj.frame.mylibrary.wicket.CommonTipsDialog
import com.dorvelix.ccsuperbrain.R
import com.dorvelix.ccsuperbrain.presenter.SetPresenter
import com.dorvelix.ccsuperbrain.ui.login.LoginActivity
import kotlinx.android.synthetic.main.activity_account_logout.*

class AccountLogoutActivity : BaseActivity<SetPresenter>() {
    override fun getContentLayoutId() = R.layout.activity_account_logout

    override fun getDefaultTitle() = ""

    override fun isTitleBarHidden() = false

    override fun hasLoadingLayout() = false
    override fun initData() {
        setTitleBarColor(Color.parseColor("#EFF8FD"))
    }

    // Shows the server's msg, then clears LoginInfoStore before this screen closes and the login
    // screen starts.
    override fun <K> onSuccess(t: K?, urlType: String?, msg: String?) {
        super.onSuccess(t, urlType, msg)
        ToastUtil.showToast(msg)
        LoginInfoStore.logout()
        ActivityStack.getInstance().finishActivity(this)
        IntentHelper.startActivityWithMemberCheck(context, LoginActivity::class.java)
    }

    override fun createPresenter() = SetPresenter(context)

    override fun onViewClicked(view: View?) {
        super.onViewClicked(view)
        // Compares the view object itself with btnConfirm, so a null view or any other view does
        // nothing.
        if (view == btnConfirm) {
            if (cbDeal.isChecked) {
                CommonTipsDialog.show("遇到问题有可能比注销更好的解决方法，尝试联系客服吧！", "确认注销", "我再想想", object :
                    CommonTipsDialog.OnClickListener {
                    override fun OnConfirmClick() {
                        presenter.deleteAccount()
                    }

                    // Cancelling sends no request.
                    override fun OnCancelClick() {
                    }
                })
            } else ToastUtil.showToast("请勾选注销协议！")
        }
    }
}
