/*
 * Renders the personal center from a MinePresenter load and routes taps to login, membership,
 * settings, help and share. onVisible first paints the name, description, login row and VIP images
 * from LoginInfoStore, then calls loadData. onSuccess repaints from the MineData result and writes
 * vip, bindPhone, bindWechat, buy, vipEndTime and nickname back into LoginInfoStore, so the next
 * onVisible starts from the latest loaded state. Click handlers set in initData do not depend on
 * loaded data, and sharing takes its callbacks from the presenter instead of an inline listener.
 */
package com.dorvelix.ccsuperbrain.ui

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.common.callback.LoginInfoStore
import app.common.navigation.IntentHelper
import com.cj.frame.mylibrary.base.BaseFragment
import com.cj.frame.mylibrary.net.HttpCode
import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils
import com.cj.frame.mylibrary.wicket.ShareDialog
import com.dorvelix.ccsuperbrain.R
import com.dorvelix.ccsuperbrain.data.MineData
import com.dorvelix.ccsuperbrain.presenter.MinePresenter
import com.dorvelix.ccsuperbrain.ui.mine.AbourtWeActivity
import com.dorvelix.ccsuperbrain.ui.mine.MyTestActivity
import com.dorvelix.ccsuperbrain.ui.mine.SetActivity
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Shares MinePresenter with MineFragment but loads through loadData and has no per-level
 * arrays. VIP state here is only user_level > 0.
 */
class PersonalCenterFragment : BaseFragment<MinePresenter>() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_personal_center
    }

    override fun initView() {
    }

    /**
     * As in MineFragment, the cast on t requires every success delivered here to carry a MineData.
     */
    override fun <T : Any?> onSuccess(
        t: T,
        urlType: String?,
        msg: String?
    ) {
        super.onSuccess(t, urlType, msg)
        t as MineData
        // This avatar URL keeps the layout's own head image
        if (!t.avatar.equals("https://images.example/uploads/20210701/4a8a259a38a5093f5c3c0e55223e97f9.png")){
            GlideImgLoaderUtils.showHeadIcon(
                context,
                requireView().findViewById<CircleImageView>(R.id.img_head),
                t.avatar
            )
        }

        val isVip = t.user_level > 0
        // The login row is tappable only while login_status is 0 or below. onVisible sets the same
        // flag from cached state before the load starts.
        requireView().findViewById<LinearLayout>(R.id.btnLogin).isEnabled = t.login_status <= 0
        LoginInfoStore.apply {
            vip = isVip
            bindPhone = t.is_mobile == 1
            bindWechat = t.is_weixin == 1
            buy = t.is_buy > 0
            // vipEndTime is overwritten only when level_endtime is non-null, so a null keeps the
            // previously stored value.
            t.level_endtime?.also { vipEndTime = it }
        }

        // The nickname is written without checking login_status. It replaces the literal that
        // onVisible placed for logged-out users and is also cached in LoginInfoStore.
        requireView().findViewById<TextView>(R.id.tvName).also {
            it.text = t.nickname
            LoginInfoStore.nickname = t.nickname
        }
        // A positive user_level shows the expiry; for example, user_level 2 gives the prefix
        // followed by level_endtime. A user_level of 0 restores the same default literal that
        // onVisible writes.
        requireView().findViewById<TextView>(R.id.tvDesc).text = if (isVip) {
            "有效期: " + t.level_endtime
        } else {
            "极致追求 · 超越自我"
        }

        requireView().findViewById<ImageView>(R.id.imgVip)
            .setImageResource(if (isVip) R.mipmap.icon_vip_on else R.mipmap.icon_vip_def)
        requireView().findViewById<ImageView>(R.id.imgVipTips)
            .setImageResource(if (isVip) R.mipmap.icon_join_vip_on else R.mipmap.icon_join_vip)
    }

    @SuppressLint("CheckResult")
    override fun initData() {
        requireView().findViewById<LinearLayout>(R.id.btnHelpCenter)
            .setOnClickListener {
                CCWebActivity.launch(
                    activity,
                    "帮助中心",
                    HttpCode.URL_FAQ
                )
            }
        // There are three kinds of entry point here. btnLogin uses goToLogin with context, both
        // imgVipTips and btn_join use openMember2Activity, and the remaining rows use
        // startActivityWithMemberCheck.
        requireView().findViewById<LinearLayout>(R.id.btnLogin)
            .setOnClickListener { IntentHelper.goToLogin(context) }
        requireView().findViewById<ImageView>(R.id.imgVipTips)
            .setOnClickListener { IntentHelper.openMember2Activity(activity ) }
        requireView().findViewById<LinearLayout>(R.id.btn_join)
            .setOnClickListener { IntentHelper.openMember2Activity(activity ) }
        requireView().findViewById<LinearLayout>(R.id.btnMyTest)
            .setOnClickListener {
                IntentHelper.startActivityWithMemberCheck(
                    activity,
                    MyTestActivity::class.java
                )
            }
        requireView().findViewById<LinearLayout>(R.id.btnSet)
            .setOnClickListener {
                IntentHelper.startActivityWithMemberCheck(
                    activity,
                    SetActivity::class.java
                )
            }
        requireView().findViewById<LinearLayout>(R.id.btnAboutWe)
            .setOnClickListener {
                IntentHelper.startActivityWithMemberCheck(
                    activity,
                    AbourtWeActivity::class.java
                )
            }
        // The dialog callbacks come from the presenter's shareClickListener. activity!! requires
        // the fragment to be attached at tap time.
        requireView().findViewById<LinearLayout>(R.id.btnShare)
            .setOnClickListener { ShareDialog.show(activity!!, presenter.shareClickListener) }
    }

    override fun onVisible() {
        // Paints from cached LoginInfoStore first, so the screen does not show stale VIP or login
        // state while loadData runs. onSuccess then overwrites these views.
        val loggedIn = LoginInfoStore.isLoggedIn()
        val vip = LoginInfoStore.isVip()
        // Only the logged-out and non-VIP defaults are written here. When the user is logged in or
        // VIP, tvName and tvDesc keep whatever the last onSuccess wrote until the new load
        // returns.
        if (!vip)  requireView().findViewById<TextView>(R.id.tvDesc).text = "极致追求 · 超越自我"
        if (!loggedIn) requireView().findViewById<TextView>(R.id.tvName).text = "未登录"
        requireView().findViewById<LinearLayout>(R.id.btnLogin).isEnabled = !loggedIn
        // Only this method changes imgVip's visibility. onSuccess sets the image but leaves the
        // view hidden for non-VIP users until the next onVisible.
        requireView().findViewById<ImageView>(R.id.imgVip).also {
            it.visibility = if (vip) View.VISIBLE else View.GONE
        }.setImageResource(if (vip) R.mipmap.icon_vip_on else R.mipmap.icon_vip_def)
        requireView().findViewById<ImageView>(R.id.imgVipTips).setImageResource(if (vip) R.mipmap.icon_join_vip_on else R.mipmap.icon_join_vip)

        // Called after the cached paint, so the values onSuccess writes land over the views set
        // above.
        presenter.loadData()
    }

    override fun createPresenter(): MinePresenter {
        return MinePresenter(context)
    }

    override fun hasStatusView(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
