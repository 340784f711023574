/*
 * Shows the member center, where the user picks one of three membership tiers and pays for it. The
 * presenter loads the page data, and onSuccess fills in the prices, expiry date, avatar and name,
 * then calls showMemberLevel for the user's current tier. Tapping a tier card restyles the page
 * from the three-entry style arrays and stores that tier's key in order_data. The pay dialog's
 * listener sends order_data to ApiService.payOrder. After an Alipay payment completes,
 * PayCompleteCallback posts "rx_pay_success", and handleLoginSuccess answers it by reloading
 * through the presenter. A scroll listener fades the toolbar in over the height of the banner.
 */
package com.dorvelix.ccsuperbrain.ui.mine

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.get

import com.cj.frame.mylibrary.aipay.PayUtils
import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.net.NetSimpleCallBack
import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils
import com.cj.frame.mylibrary.utils.StatusBarUtils
import com.cj.frame.mylibrary.wicket.PayDialog
import com.cj.frame.mylibrary.wicket.PayErrDialog
import com.dorvelix.ccsuperbrain.R
import com.dorvelix.ccsuperbrain.data.MenberCenterData
import com.dorvelix.ccsuperbrain.data.PayData
import com.dorvelix.ccsuperbrain.presenter.MemberLevelPresenter

import app.common.event.SuccessBean
import app.pay.ApiService

import kotlinx.android.synthetic.main.activity_member_center.*

class MemberCenterActivity : BaseActivity<MemberLevelPresenter>() {
    private var lightStatusBar = false
    var isMember = false
    var selectedIndex = 0

    // Holds the level key sent to payOrder. onSuccess assigns it first, so it must run before the
    // pay listener reads it. After that, each call to showMemberLevel overwrites it.
    lateinit var order_data :String// 支付参数

    // These style arrays, down to payButtonBackgrounds, are indexed by tier 0..2 in the same order
    // as memberList, so each must keep three entries.
    val cardBackgrounds = arrayOf(R.mipmap.icon_member_bg_1, R.mipmap.icon_member_bg_2, R.mipmap.icon_member_bg_3)
    val tagIcons = arrayOf(R.mipmap.icon_member_tag_1, R.mipmap.icon_member_tag_2, R.mipmap.icon_member_tag_3)
    val stateBackgrounds = arrayOf(R.drawable.bg_member_state_1, R.drawable.bg_member_state_2, R.drawable.bg_member_state_3)
    val stateColors = arrayOf(Color.parseColor("#6EABEE"), Color.parseColor("#C17A3F"), Color.parseColor("#34333C"))
    val openStateNames = arrayOf("开通铂金会员", "开通星钻会员", "开通黑钻会员")
    val renewStateNames = arrayOf("续费铂金会员", "续费星钻会员", "续费黑钻会员")
    val selectLogos = arrayOf(R.mipmap.icon_member_select_on_logo_1, R.mipmap.icon_member_select_on_logo_2, R.mipmap.icon_member_select_on_logo_3)
    val selectBackgrounds = arrayOf(R.mipmap.icon_member_select_bg_1, R.mipmap.icon_member_select_bg_2, R.mipmap.icon_member_select_bg_3)
    val selectTextColors = arrayOf(Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), Color.parseColor("#FFDFAE"))

    val payButtonBackgrounds = arrayOf(R.drawable.bg_btn_member_1, R.drawable.bg_btn_member_2, R.drawable.bg_btn_member_3)

    // Entry 0 is the colour of the highlighted feature tab, and entry 1 is the colour of the other
    // tabs.
    val functionTextColors = arrayOf(Color.parseColor("#B97C39"), Color.parseColor("#3A3842"))
    // Tab captions, indexed by feature position 0..3 in the order tv_function_1..tv_function_4.
    val functionDescriptions = arrayOf("免费测试", "错题集选", "尊贵标识", "更多特权")

    // Lazy, so the dialog is built from context only on first use, not while the activity is being
    // constructed.
    val payDialog: PayDialog by lazy { PayDialog(context) }
    val payUtils: PayUtils by lazy { PayUtils(context) }

    // Empty until onSuccess. The code reads indexes 0..2, so the server list needs at least three
    // entries.
    var memberList = listOf<MenberCenterData.MenberData>()// 会员相关数据

    override fun getContentLayoutId(): Int {
        return R.layout.activity_member_center
    }

    override fun createPresenter(): MemberLevelPresenter {
        return MemberLevelPresenter(context)
    }


    override fun isTitleBarHidden(): Boolean {
        return true
    }

    override fun hasLoadingLayout(): Boolean {
        return true
    }

    override fun getDefaultTitle(): String {
        return "会员中心"
    }


    override fun initData() {
        StatusBarUtils.setStatusBarMode(context as AppCompatActivity, lightStatusBar)
        presenter.loadData()
    }

    @SuppressLint("SetTextI18n")
    override fun <K : Any?> onSuccess(t: K, urlType: String?, msg: String?) {
        super.onSuccess(t, urlType, msg)
        // The cast assumes the presenter reports only MenberCenterData here; any other type throws
        // ClassCastException.
        val centerData = t as MenberCenterData
        memberList = centerData.list

        // Provisional value; showMemberLevel on the call below replaces it with
        // memberList[level_key - 1].level_key.
        order_data=centerData.level.level_key.toString()

        tv_price_1.text = "¥" + memberList[0].source
        tv_price_2.text = "¥" + memberList[1].source
        tv_price_3.text = "¥" + memberList[2].source

        // Must be set before showMemberLevel, which picks the renew or open labels from it.
        isMember = centerData.user_level > 0

        if (isMember) {
            tvVipTime.visibility = View.VISIBLE
            tvVipTime.text = "有效期" + centerData.level_endtime
        } else
            tvVipTime.visibility = View.GONE

        // level_key is 1-based. For example, level_key 2 selects index 1, the second tier.
        showMemberLevel(centerData.level.level_key - 1)
        GlideImgLoaderUtils.show(this, img_mine, centerData.avatar)
        tvName.text=centerData.nickname
    }

    override fun handleLoginSuccess(successBean: SuccessBean<*>) {
        super.handleLoginSuccess(successBean)
        // This event comes from PayCompleteCallback after an Alipay payment; reloading refreshes
        // the tier and the expiry date.
        if (successBean.eventName().equals("rx_pay_success")) {
            presenter.reload()
        }
    }

    // First resets all three tier cards to the default look, then highlights only the card at
    // index.
    private fun showMemberLevel(index: Int) {
        order_data=memberList[index].level_key
        tv_member_function.text = memberList[index].desc

        ll_member_bg.setBackgroundResource(cardBackgrounds[index])
        img_member_tag_1.setImageResource(tagIcons[index])
        tv_member_state.setBackgroundResource(stateBackgrounds[index])
        tv_member_state.setTextColor(stateColors[index])
        tv_member_state.text = if (isMember) renewStateNames[index] else openStateNames[index]


        // For each card, child 1 and child 2 are cast to TextView and given the unselected grey
        // colours. This assumes those children really are TextViews.
        val buttons = arrayOf(btn_select_1, btn_select_2, btn_select_3)
        for (i in 0 until 3) {
            val item = buttons[i]
            item.setBackgroundResource(R.mipmap.icon_member_select_def)
            (item[1] as TextView).setTextColor(Color.parseColor("#BDBDBD"))
            (item[2] as TextView).setTextColor(Color.parseColor("#505050"))
        }

        img_member_select_on_logo_1.setImageResource(R.mipmap.icon_member_select_def_logo_1)
        img_member_select_on_logo_2.setImageResource(R.mipmap.icon_member_select_def_logo_2)
        img_member_select_on_logo_3.setImageResource(R.mipmap.icon_member_select_def_logo_3)

        when (index) {
            0 -> {
                img_member_select_on_logo_1.setImageResource(selectLogos[index])
                btn_select_1.setBackgroundResource(selectBackgrounds[index])
                tv_member_select_on_logo_1.setTextColor(selectTextColors[index])
                tv_price_1.setTextColor(selectTextColors[index])
            }
            1 -> {
                img_member_select_on_logo_2.setImageResource(selectLogos[index])
                btn_select_2.setBackgroundResource(selectBackgrounds[index])
                tv_member_select_on_logo_2.setTextColor(selectTextColors[index])
                tv_price_2.setTextColor(selectTextColors[index])
            }
            2 -> {
                img_member_select_on_logo_3.setImageResource(selectLogos[index])
                btn_select_3.setBackgroundResource(selectBackgrounds[index])
                tv_member_select_on_logo_3.setTextColor(selectTextColors[index])
                tv_price_3.setTextColor(selectTextColors[index])
            }
        }

        btnPay.setBackgroundResource(payButtonBackgrounds[index])
        btnPay.text = if (isMember) "立即续费" else "立即开通"

        // Must be set before showFunction(0), which reads selectedIndex to pick the content and to
        // decide whether the fourth tab is shown.
        selectedIndex = index

        showFunction(0)
    }

    // Hides every tab marker and dims every caption, then highlights the tab at pos and shows its
    // text from the selected tier.
    private fun showFunction(pos: Int) {
        val functionTexts = arrayOf(tv_function_1, tv_function_2, tv_function_3, tv_function_4)
        val functionImages = arrayOf(img_function_1, img_function_2, img_function_3, img_function_4)

        for (i in 0 until 4) {
            functionImages[i].visibility = View.INVISIBLE
        }
        for (i in 0 until 4) {
            functionTexts[i].setTextColor(functionTextColors[1])
        }

        functionImages[pos].visibility = View.VISIBLE
        functionTexts[pos].setTextColor(functionTextColors[0])

        tv_function_des.text = functionDescriptions[pos]
        // The first tier shows only three feature tabs.
        tv_function_4.visibility = if (selectedIndex == 0) View.INVISIBLE else View.VISIBLE


        // pos indexes level_desc, so each tier needs an entry for every tab it shows.
        tv_function_content.text = memberList[selectedIndex].level_desc[pos].desc

    }

    override fun initListener() {
        // payType is the channel chosen in the dialog: "1" pays with response.pay, and any other value
        // uses response.alipay. Only the second path passes PayCompleteCallback.
        payDialog.setListener { payType ->

            ApiService.payOrder(true,context,object :NetSimpleCallBack<PayData>(){
                override fun onSuccess(response: PayData, urlType: String?, msg: String?) {
                    if(payType=="1"){
                        payUtils.pay(response.pay)
                    }else{//支付宝
                        payUtils.aliPay(response.alipay, PayCompleteCallback)

                    }
                }
            },order_data,2,payType)
        }

        // Switches among three toolbar states by scroll offset: hidden at the top, fading in
        // across the banner, and fully opaque past it.
        mNestedScrollView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            val bannerHeight = ll_member_bg.height
            if (scrollY <= 0) {
                lightStatusBar = false
                StatusBarUtils.setStatusBarMode(context as AppCompatActivity, lightStatusBar)
                toolbar_line.visibility=View.GONE
                toolbar.visibility = View.GONE
                toolbarTitle.visibility = View.GONE
                // mutate() gives this view its own drawable state, so changing alpha does not
                // change other users of the same background.
                toolbar.background.mutate().alpha = 0
                toolbarTitle.alpha = 0f

            } else if (scrollY in 1 until bannerHeight) {

                // Fraction of the banner scrolled past. With bannerHeight 400 and scrollY 100,
                // scale is 0.25, so the title alpha is 0.25 and the background alpha is 63.
                val scale = scrollY.toFloat() * 1f / bannerHeight * 1f
                toolbarTitle.visibility = View.VISIBLE
                toolbarTitle.alpha = scale
                toolbar_line.visibility=View.GONE

                val alpha = (255 * scale)
                toolbar.visibility = View.VISIBLE

                toolbar.background.mutate().alpha = alpha.toInt()
            } else {
                // Past the banner, the status bar switches to light mode and the divider line
                // appears.
                lightStatusBar = true
                StatusBarUtils.setStatusBarMode(context as AppCompatActivity, lightStatusBar)
                toolbar_line.visibility=View.VISIBLE
                // A fling from the top lands here straight from the hidden state.
                toolbar.visibility = View.VISIBLE
                toolbarTitle.visibility = View.VISIBLE
                toolbar.background.mutate().alpha = 255
                toolbarTitle.alpha = 1f
            }
        }
    }

    // Tier cards restyle the page, function tabs switch the feature text, and btnPay only opens
    // the channel dialog.
    override fun onViewClicked(view: View) {
        when (view) {
            btn_select_1 -> showMemberLevel(0)
            btn_select_2 -> showMemberLevel(1)
            btn_select_3 -> showMemberLevel(2)
            tv_function_1 -> showFunction(0)
            tv_function_2 -> showFunction(1)
            tv_function_3 -> showFunction(2)
            tv_function_4 -> showFunction(3)
            btnPay -> {
                payDialog.showDialog()

            }

            // The in-page back button does the same as system back: it opens PayErrDialog instead
            // of finishing.
            btnDiyBack -> {
                PayErrDialog(context).showDialog()
            }
        }
    }

    // super is not called, so system back does not close the activity here; it only shows
    // PayErrDialog.
    override fun onBackPressed() {
        PayErrDialog(context).showDialog()
    }
}
