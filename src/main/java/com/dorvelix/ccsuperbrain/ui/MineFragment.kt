/*
 * Shows the user's profile and a tier-styled membership card, and routes taps on the screen to
 * other activities. Each time the fragment becomes visible, onVisible asks MinePresenter to load
 * data. The result comes back through onSuccess, which fills the avatar, name and card and copies
 * the is_mobile, is_weixin and user_level flags into LoginInfoStore. initData only wires click
 * listeners, and every view lookup goes through requireView, so the view must exist first. The six
 * arrays are parallel: the entries at one position across all of them belong to the same tier.
 */
package com.dorvelix.ccsuperbrain.ui

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.common.callback.LoginInfoStore
import app.common.navigation.IntentHelper
import app.share.ShareHelper
import com.cj.frame.mylibrary.base.BaseFragment
import com.cj.frame.mylibrary.net.HttpCode
import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils
import com.cj.frame.mylibrary.view.MyLinearLayout
import com.cj.frame.mylibrary.wicket.ShareDialog
import com.dorvelix.ccsuperbrain.R
import com.dorvelix.ccsuperbrain.data.MineData
import com.dorvelix.ccsuperbrain.presenter.MinePresenter
import com.dorvelix.ccsuperbrain.ui.login.LoginActivity
import com.dorvelix.ccsuperbrain.ui.mine.AbourtWeActivity
import com.dorvelix.ccsuperbrain.ui.mine.MemberCenterActivity
import com.dorvelix.ccsuperbrain.ui.mine.MyTestActivity
import com.dorvelix.ccsuperbrain.ui.mine.SetActivity
import com.dorvelix.ccsuperbrain.ui.square.SudokuActivity
import com.umeng.socialize.bean.SHARE_MEDIA
import de.hdodenhof.circleimageview.CircleImageView

class MineFragment : BaseFragment<MinePresenter>() {

    /**
     * Per-tier resources and labels. All six arrays hold three entries in tier order, and
     * onSuccess reads each one with the index level_key - 1. Adding a tier therefore means adding
     * an entry to every array at the same position.
     */
    val memberBackgrounds = arrayOf(
        R.mipmap.icon_member_bg_1,
        R.mipmap.icon_member_bg_2,
        R.mipmap.icon_member_bg_3,
    )

    val memberTags = arrayOf(
        R.mipmap.icon_member_tag_1,
        R.mipmap.icon_member_tag_2,
        R.mipmap.icon_member_tag_3,
    )

    val memberStateBackgrounds = arrayOf(
        R.drawable.bg_member_state_1,
        R.drawable.bg_member_state_2,
        R.drawable.bg_member_state_3,
    )

    /**
     * These are text colors for tv_member_state, each matched to the state background at the same
     * index in memberStateBackgrounds.
     */
    val memberColors = arrayOf(
        Color.parseColor("#6EABEE"),
        Color.parseColor("#C17A3F"),
        Color.parseColor("#34333C"),
    )

    /**
     * Used on tv_member_state when user_level > 0; otherwise openNames at the same index is used.
     */
    val renewNames = arrayOf(
        "续费铂金会员",
        "续费星钻会员",
        "续费黑钻会员",
    )

    val openNames = arrayOf(
        "开通铂金会员",
        "开通星钻会员",
        "开通黑钻会员",
    )

    val selectLogos = arrayOf(
        R.mipmap.icon_member_select_on_logo_1,
        R.mipmap.icon_member_select_on_logo_2,
        R.mipmap.icon_member_select_on_logo_3,
    )

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    override fun initView() {
    }

    /**
     * The cast on t assumes every success delivered here carries a MineData. Any other payload
     * type throws ClassCastException before any view in this method is updated.
     */
    @SuppressLint("SetTextI18n")
    override fun <T : Any?> onSuccess(
        t: T,
        urlType: String?,
        msg: String?,
    ) {
        super.onSuccess(t, urlType, msg)
        t as MineData
        GlideImgLoaderUtils.showHeadIcon(
            context,
            requireView().findViewById<CircleImageView>(R.id.img_head),
            t.avatar
        )
        // The nickname shows only when login_status equals 1. Any other value writes the literal
        // that the tvName click listener in initData compares against to decide whether to open
        // login.
        requireView().findViewById<TextView>(R.id.tvName).text =
            if (t.login_status == 1) t.nickname else "未登录"

        // level_key starts at 1
        val level = t.level.level_key - 1
        // The index is the tier position: level_key 2 gives index 1, which selects the second
        // background, tag, state drawable, color and label. level_key must be 1..3 to index the
        // three-entry arrays. The VIP box is shown and the normal box hidden for every result, so
        // the tier styles the card whether or not user_level is positive.
        requireView().findViewById<LinearLayout>(R.id.box_nomal).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.box_vip).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_member_bg).setBackgroundResource(memberBackgrounds[level])
        requireView().findViewById<ImageView>(R.id.img_member_tag_1).setImageResource(memberTags[level])
        requireView().findViewById<TextView>(R.id.tv_member_state).setBackgroundResource(memberStateBackgrounds[level])
        requireView().findViewById<TextView>(R.id.tv_member_state).setTextColor(
            memberColors[level])
        // user_level only chooses the expiry line and the label. With user_level 0 and level_key
        // 1, tvVipTime is hidden and tv_member_state reads openNames[0]. With user_level 3 and the
        // same key, tvVipTime shows level_endtime and the label is renewNames[0].
        if (t.user_level > 0) {
            requireView().findViewById<TextView>(R.id.tvVipTime).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvVipTime).text =
                "有效期: " + t.level_endtime
            requireView().findViewById<TextView>(R.id.tv_member_state).text = renewNames[level]
        }else {
            requireView().findViewById<TextView>(R.id.tvVipTime).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_member_state).text = openNames[level]
        }
        requireView().findViewById<TextView>(R.id.tv_desc_vip).text = t.level.desc

        requireView().findViewById<TextView>(R.id.tv_desc_nomal).text = t.level.desc

        // Writes shared login state. vip uses the same user_level > 0 test that chose the label
        // above, so the stored flag and the card text agree.
        LoginInfoStore.apply {
            bindPhone = t.is_mobile == 1
            bindWechat = t.is_weixin == 1
            vip = t.user_level > 0
        }
    }

    /**
     * Only wires click handlers. None of them reads MineData, so they work before the first
     * onSuccess arrives.
     */
    @SuppressLint("CheckResult")
    override fun initData() {
        requireView().findViewById<TextView>(R.id.tvName).setOnClickListener {
            // Login opens only while the name view holds the literal that onSuccess writes for a
            // login_status other than 1. Tapping a shown nickname does nothing.
            if(requireView().findViewById<TextView>(R.id.tvName).text.toString() == "未登录"){
                IntentHelper.startActivityWithMemberCheck(activity, LoginActivity::class.java)
            }
        }
        // Help center and share are the only two targets here that skip
        // startActivityWithMemberCheck. This one opens CCWebActivity on the FAQ URL from HttpCode.
        requireView().findViewById<LinearLayout>(R.id.btnHelpCenter)
            .setOnClickListener {
                CCWebActivity.launch(
                    activity,
                    "帮助中心",
                    HttpCode.URL_FAQ
                )
            }

        // Three separate views, tv_member_state, mbtn_test_nomal and btn_join, all lead to
        // MemberCenterActivity.
        requireView().findViewById<TextView>(R.id.tv_member_state).setOnClickListener {
            IntentHelper.startActivityWithMemberCheck(activity, MemberCenterActivity::class.java)
        }
        requireView().findViewById<TextView>(R.id.mbtn_test_nomal).setOnClickListener {
            IntentHelper.startActivityWithMemberCheck(activity, MemberCenterActivity::class.java)
        }
        requireView().findViewById<MyLinearLayout>(R.id.btn_join).setOnClickListener {
            IntentHelper.startActivityWithMemberCheck(activity, MemberCenterActivity::class.java)
        }
        requireView().findViewById<MyLinearLayout>(R.id.btnMyTest)
            .setOnClickListener { IntentHelper.startActivityWithMemberCheck(activity, MyTestActivity::class.java) }
        requireView().findViewById<LinearLayout>(R.id.btnSet)
            .setOnClickListener { IntentHelper.startActivityWithMemberCheck(activity, SetActivity::class.java) }
        requireView().findViewById<LinearLayout>(R.id.btnAboutWe)
            .setOnClickListener {
                IntentHelper.startActivityWithMemberCheck(activity, AbourtWeActivity::class.java)
            }
        requireView().findViewById<LinearLayout>(R.id.btnShare)
            .setOnClickListener {
                // The four callbacks send the same title, text and download link and differ only
                // in the SHARE_MEDIA target passed last. activity!! requires the fragment to be
                // attached both when the dialog opens and when a platform is picked.
                ShareDialog.show(activity!!, object : ShareDialog.OnShareClickListener {
                    override fun onShareQQ() {
                        ShareHelper.shareWebPageWithDefaultIcon(
                            activity!!,
                            "CC超级大脑-思维训练营",
                            "这里拥有海量中文思维智力题库，逻辑思维推理题，智商测试试题，赶紧来挑战吧！",
                            HttpCode.URL_SHARE_LINK_DOWN, SHARE_MEDIA.QQ
                        )
                    }

                    override fun onShareWeCircle() {
                        ShareHelper.shareWebPageWithDefaultIcon(
                            activity!!,
                            "CC超级大脑-思维训练营",
                            "这里拥有海量中文思维智力题库，逻辑思维推理题，智商测试试题，赶紧来挑战吧！",
                            HttpCode.URL_SHARE_LINK_DOWN,
                            SHARE_MEDIA.WEIXIN_CIRCLE
                        )
                    }

                    override fun onShareWechat() {
                        ShareHelper.shareWebPageWithDefaultIcon(
                            activity!!,
                            "CC超级大脑-思维训练营",
                            "这里拥有海量中文思维智力题库，逻辑思维推理题，智商测试试题，赶紧来挑战吧！",
                            HttpCode.URL_SHARE_LINK_DOWN,
                            SHARE_MEDIA.WEIXIN
                        )
                    }

                    override fun onShareQZone() {
                        ShareHelper.shareWebPageWithDefaultIcon(
                            activity!!,
                            "CC超级大脑-思维训练营",
                            "这里拥有海量中文思维智力题库，逻辑思维推理题，智商测试试题，赶紧来挑战吧！",
                            HttpCode.URL_SHARE_LINK_DOWN, SHARE_MEDIA.QZONE
                        )
                    }
                })

            }

        requireView().findViewById<LinearLayout>(R.id.btnSuduGame)
            .setOnClickListener { IntentHelper.startActivityWithMemberCheck(activity, SudokuActivity::class.java) }
    }

    /**
     * Reloads on every visibility change rather than once, so changes made on other screens appear
     * when the user returns here.
     */
    override fun onVisible() {
        presenter.loadData()
    }

    override fun createPresenter(): MinePresenter {
        return MinePresenter(context)
    }

    override fun hasStatusView(): Boolean {
        return true;
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
