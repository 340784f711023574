/*
 * Runs the membership purchase screen. initAfter asks the presenter to load the membership data,
 * and onSuccess fills the normal-tier grid, the super-tier price and the four function tabs from
 * it. Tapping a grid item or the super-tier card changes the shared selectedVipId, which the pay
 * dialog later sends to ApiService.payOrder. When a payment completes, "rx_pay_success" is posted
 * on the EventBus, and onLoginSuccess then updates the stored VIP flags and closes the screen
 * through a hint dialog.
 */
package com.dorvelix.ccsuperbrain.ui.mine

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.callback.BaseView
import app.common.callback.LoginInfoStore
import app.common.event.EventBus
import app.common.event.SuccessBean
import app.pay.ApiService
import com.cj.frame.mylibrary.aipay.PayUtils
import com.cj.frame.mylibrary.base.BasePresenter
import com.cj.frame.mylibrary.base.multi.BaseMultiActivity
import com.cj.frame.mylibrary.decoration.GridItemDecoration
import com.cj.frame.mylibrary.net.NetSimpleCallBack
import com.cj.frame.mylibrary.utils.DensityUtils
import com.cj.frame.mylibrary.utils.StatusBarUtils
import com.cj.frame.mylibrary.utils.ToastUtil
import com.cj.frame.mylibrary.view.MyButton
import com.cj.frame.mylibrary.view.MyImageView
import com.cj.frame.mylibrary.wicket.PayDialog
import com.cj.frame.mylibrary.wicket.PayErrDialog
import com.cj.frame.mylibrary.wicket.WicketConfig
import com.dorvelix.ccsuperbrain.R
import com.dorvelix.ccsuperbrain.adapter.NomalVipAdapter
import com.dorvelix.ccsuperbrain.data.PayData
import com.dorvelix.ccsuperbrain.data.VipCenterData
import com.dorvelix.ccsuperbrain.data.VipsCommentsData
import com.dorvelix.ccsuperbrain.data.VipsTipsData
import com.dorvelix.ccsuperbrain.presenter.MemberCenterPresenter
import com.stx.xhb.androidx.XBanner

class Member2Activity : BaseMultiActivity<MemberCenterPresenter>() {

    /**
     * Tier id sent with the order. It stays empty until onSuccess sets it to the super tier, so
     * opening the pay dialog before data loads sends "". It then follows the user's last choice
     * between grid items and the super-tier card.
     */
    var selectedVipId: String = ""
    /**
     * Keeps the super-tier id so btnSuperVip can restore it after a grid item has replaced
     * selectedVipId.
     */
    private var superVipId: String = ""
    /**
     * Index 0 is the text color of the highlighted function tab and index 1 is the color of the
     * others, as showFunction uses them.
     */
    val colors = arrayOf(Color.parseColor("#B97C39"), Color.parseColor("#3A3842"))
    val functionTitles = arrayOf("免费测试", "错题集选", "尊贵标识", "更多特权")
    /**
     * Filled only by onSuccess and indexed by tab position 0..3 in showFunction, so it needs at
     * least four entries before any tab is shown. addAll appends, so after a second load, indexes
     * 0..3 still show the first load's entries.
     */
    val descList by lazy { mutableListOf<VipCenterData.Desc>() }

    val payDialog by lazy { PayDialog(this) }
    val payUtils by lazy { PayUtils(this) }
    /**
     * Grid clicks and the super-tier card share one selection. A click hides the super tag, clears
     * every item's flag and marks only the tapped item. For example, tapping position 2 leaves
     * only data[2] selected and makes selectedVipId its id.
     */
    val normalVipAdapter = NomalVipAdapter(ArrayList()).apply {
        setOnItemClickListener { _, _, position ->
            findViewById<ImageView>(R.id.img_svip_tag).visibility = View.GONE
            data.forEach {
                it.select = false
            }
            data[position].select = true
            selectedVipId = data[position].id
            // A full refresh is needed because the select flags of every item may have changed,
            // not just the tapped one.
            notifyDataSetChanged()
        }
    }

    override fun isLoadingOnStart(): Boolean {
        return true
    }

    /**
     * Sets the button label on every resume, so VIP status changed on another screen shows here as
     * renew versus open.
     */
    override fun onResume() {
        super.onResume()
        findViewById<MyButton>(R.id.btnPay).text =
            if (LoginInfoStore.isVip()) "立即续费" else "开通会员"
    }

    override fun <T : Any?> onSuccess(t: T, urlType: String?, msg: String?) {
        super.onSuccess(t, urlType, msg)
        // The cast assumes the presenter's only successful result on this screen is VipCenterData.
        t as VipCenterData
        descList.addAll(t.desc)
        // The super tier is the default choice, and its tag is made visible to match.
        selectedVipId = t.level.super_vip.id
        superVipId = selectedVipId
        findViewById<ImageView>(R.id.img_svip_tag).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvSuperVipPirce).text = t.level.super_vip.price
        normalVipAdapter.setList(t.level.normal)
        // Called only after descList is filled, since showFunction reads descList[0].
        showFunction(0)
    }

    override fun createPresenters(): MutableList<BasePresenter<BaseView, *>> {
        return mutableListOf(MemberCenterPresenter(this))
    }

    override fun initAfter() {
        // Starts the load. Its result arrives in onSuccess.
        presenter?.loadData()
    }

    override fun getLayoutId() = R.layout.activity_member2

    override fun hasBackButton() = false

    override fun getTitleText() = "新会员中心"

    override fun initView() {
        StatusBarUtils.transparencyBar(this, false)
        // mutate keeps the alpha change on this view's own drawable, not on others that share the
        // same resource. The toolbar starts fully transparent and the scroll listener fades it in.
        val toolbarBg = findViewById<LinearLayout>(R.id.pay_toolbar).background.mutate()
        toolbarBg.alpha = 0

        //广告数据赋值
        findViewById<XBanner>(R.id.xTipsbanner)
            ?.loadImage(object : XBanner.XBannerAdapter {
                // The model is cast to VipsTipsData, which matches the list passed to
                // setBannerData below.
                override fun loadBanner(banner: XBanner?, model: Any, view: View, position: Int) {
                    (view as ImageView).setImageResource((model as VipsTipsData).imageRes)
                }
            })
        findViewById<XBanner>(R.id.xTipsbanner)
            ?.setBannerData(
                listOf(
                    VipsTipsData(R.mipmap.icon_tips_vip_1),
                    VipsTipsData(R.mipmap.icon_tips_vip_2),
                    VipsTipsData(R.mipmap.icon_tips_vip_3)
                )
            )

        //用户评论数据赋值
        findViewById<XBanner>(R.id.xCommentBanner)
            ?.loadImage(object : XBanner.XBannerAdapter {
                // view is inflated from banner_comment_vip, given to setBannerData below, which
                // must contain item_title and item_content.
                override fun loadBanner(banner: XBanner?, model: Any, view: View, position: Int) {
                    model as VipsCommentsData
                    view.findViewById<TextView>(R.id.item_title).text =
                        model.name

                    view.findViewById<TextView>(R.id.item_content).text =
                        model.content
                }

            })

        findViewById<XBanner>(R.id.xCommentBanner)
            ?.setBannerData(
                R.layout.banner_comment_vip, listOf(
                    VipsCommentsData(
                        name = "晴天蓝鲸888",
                        content = "我要成为一个3高人群，高智商，高颜值，高收入。在这里时时刻刻可以挑战自己的智力极限，查看自己的心理状态，玩玩数独小游戏，看看百科知识库扩宽自己的知识面也是极为不错的！很棒！"
                    ),
                    VipsCommentsData(
                        name = "广州的网友",
                        content = "智商测试的题挺难的，app里面有很多高难度的题，还是需要自己先去学习一下逆向思维，不要太局限在一个点上，否则真的就陷进题里面了。但是很有挑战性，自己也要努力变成最好的自己，加油!为自己打气。"
                    ),
                    VipsCommentsData(
                        name = "快乐每一天",
                        content = "这款产品能够多方面，多角度，多模式，让我更加清楚明白的认识了自己，为自己的人生道路扩充了宽度。会一直用下去的，也希望贵公司越办越好，哈哈哈。"
                    ),
                    VipsCommentsData(
                        name = "四川的网友",
                        content = "我个人是很喜欢的这个app的，都开始想学心理学了，希望产品能做得更好！我觉得心理学是个很神奇的学问，感觉它一直存在我们身边各个角落。"
                    )
                )
            )
    }

    override fun initData() {
        // Three columns with 12dp spacing. The adapter is attached last, after the layout manager
        // and decoration.
        findViewById<RecyclerView>(R.id.rvNomalMember).layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.rvNomalMember).addItemDecoration(
            GridItemDecoration(
                3,
                DensityUtils.dp2px(12f)
            )
        )
        findViewById<RecyclerView>(R.id.rvNomalMember).adapter = normalVipAdapter
    }

    /**
     * Handles two event types. "rx_pay_success" comes from the Alipay callback in initListeners.
     */
    override fun onLoginSuccess(successBean: SuccessBean<*>) {
        super.onLoginSuccess(successBean)
        if (successBean.type == "rx_pay_success") {
            // isBuy is read before setBuy(true), so the message tells a first purchase apart from
            // a renewal.
            val msg = if (LoginInfoStore.isBuy()) {
                "恭喜您，您已成功续费VIP服务！去畅游吧!"
            } else {
                "恭喜您，您已成为本平台尊贵VIP用户了，现在您已经解锁了本平台相关VIP权益了，去畅游吧！"
            }
            LoginInfoStore.setBuy(true)
            LoginInfoStore.setVip(true)

            findViewById<MyButton>(R.id.btnPay).text = "立即续费"

            // Confirming the dialog closes the screen.
            WicketConfig.showHintDialog(this, msg, object : WicketConfig.OnConfirmListener {
                override fun OnComplet() {
                    finish()
                }
            })

        }

        if (successBean.type == "rx_login_success") {
            //登录成功后提示会员有效期
            if (LoginInfoStore.isVip()) {
                // An end time of "永久" gets the permanent-membership message. Any other value is
                // shown as an expiry date. Users who are not VIPs get no dialog.
                val msg = if (LoginInfoStore.getVipEndTime() == "永久") {
                    "欢迎回来，尊贵的超级VIP用户，您的VIP权益有效期为永久,无需再次续费了。去畅游吧！"
                } else {
                    "欢迎回来，尊贵的VIP用户，您的VIP到期时间为" + LoginInfoStore.getVipEndTime() + ",请及时续费，如不需要请关闭此页面。去畅游吧！"
                }
                WicketConfig.showHintDialog(this, msg, object : WicketConfig.OnConfirmListener {
                    override fun OnComplet() {
                        finish()
                    }
                })
            }
        }
    }

    /**
     * Once the pay type is chosen, the order is created for selectedVipId. Pay type "1" hands
     * t.pay to payUtils.pay. Any other type goes through aliPay, whose completion shows a toast
     * and posts "rx_pay_success" for onLoginSuccess.
     */
    override fun initListeners() {
        //续费或开通
        payDialog.setListener(object : PayDialog.OnConfirmListener {
            override fun OnComplet(payType: String?) {
                ApiService.payOrder(
                    true,
                    this@Member2Activity,
                    object : NetSimpleCallBack<PayData>() {
                        override fun onSuccess(t: PayData, urlType: String?, msg: String?) {

                            if (payType.equals("1", ignoreCase = true)) {
                                payUtils.pay(t.pay)
                            } else {
                                payUtils.aliPay(t.alipay, object : PayUtils.OnPayCompleteListener {
                                    override fun onComplete() {
                                        ToastUtil.showToast("支付成功")
                                        EventBus.post("rx_pay_success")
                                    }

                                })
                            }
                        }

                    },
                    selectedVipId, 2, payType
                )
            }

        })
        // Selects the super tier by showing its tag, restoring superVipId and clearing every grid
        // item's flag.
        findViewById<FrameLayout>(R.id.btnSuperVip).setOnClickListener {
            findViewById<ImageView>(R.id.img_svip_tag).visibility = View.VISIBLE
            selectedVipId = superVipId
            normalVipAdapter.data.forEach {
                it.select = false
            }
            normalVipAdapter.notifyDataSetChanged()
        }

        // Toolbar opacity follows scroll position in proportion to the toolbar's height.
        findViewById<NestedScrollView>(R.id.mNestedScrollView).setOnScrollChangeListener { _: NestedScrollView?, _: Int, scrollY: Int, _: Int, _: Int ->
            val linearLayout = findViewById<LinearLayout>(R.id.pay_toolbar)
            val h: Int = linearLayout.height

            if (scrollY <= 0) {
                linearLayout.background.mutate().alpha = 0

            } else if (1 <= scrollY && h > scrollY) {
                // For example, with h = 200 and scrollY = 50, scale is 0.25 and alpha is 63.75,
                // which toInt makes 63. From scrollY = h onward, alpha stays at 255.
                val scale: Float = scrollY * 1.0f / h * 1.0f
                val alpha = 255 * scale
                linearLayout.background.mutate().alpha = alpha.toInt()
            } else {
                linearLayout.background.mutate().alpha = 255
            }
        }
    }

    /**
     * Compares the clicked view with each view found by id. The pay dialog opens only if
     * requireLogin returns true. The back image goes through the overridden onBackPressed.
     */
    fun onViewClicked(view: View) {
        when (view) {
            findViewById<TextView>(R.id.tv_function_1) -> {
                showFunction(0)
            }
            findViewById<TextView>(R.id.tv_function_2) -> {
                showFunction(1)
            }
            findViewById<TextView>(R.id.tv_function_3) -> {
                showFunction(2)
            }
            findViewById<TextView>(R.id.tv_function_4) -> {
                showFunction(3)
            }
            findViewById<MyButton>(R.id.btnPay) -> {
                if (LoginInfoStore.requireLogin(this)) {
                    payDialog.showDialog()
                }
            }
            findViewById<MyImageView>(R.id.btnDiyBack) -> {
                onBackPressed()
            }
            else -> {}
        }
    }


    /**
     * Resets all four tabs to hidden marker and normal color, then highlights the one at index. If
     * descList has fewer than index + 1 entries, it throws IndexOutOfBoundsException.
     */
    private fun showFunction(index: Int) {
        val textList = arrayOf<TextView>(
            findViewById(R.id.tv_function_1),
            findViewById(R.id.tv_function_2),
            findViewById(R.id.tv_function_3),
            findViewById(R.id.tv_function_4)
        )
        val imgList = arrayOf(
            findViewById<ImageView>(R.id.img_function_1),
            findViewById<ImageView>(R.id.img_function_2),
            findViewById<ImageView>(R.id.img_function_3),
            findViewById<ImageView>(R.id.img_function_4)
        )
        for (i in imgList.indices) {
            imgList[i].visibility = View.INVISIBLE
        }
        for (i in textList.indices) {
            textList[i].setTextColor(colors[1])
        }

        imgList[index].visibility = View.VISIBLE
        textList[index].setTextColor(colors[0])
        findViewById<TextView>(R.id.tv_function_des).text = functionTitles[index]
        // Replaces the functionTitles text set on the line above, so the shown heading comes from
        // the loaded data.
        findViewById<TextView>(R.id.tv_function_des).text = descList[index].name
        findViewById<TextView>(R.id.tv_function_content).text = descList[index].desc
    }

    /**
     * Users who are not VIPs get PayErrDialog instead of leaving. Only VIP users fall through to
     * the normal back handling.
     */
    override fun onBackPressed() {
        if (!LoginInfoStore.isVip()) {
            PayErrDialog(this).showDialog()
        } else {
            super.onBackPressed()
        }
    }

}
