/*
 * Shows the home screen, a scrolling page with a category grid, two recycler lists, two image
 * banners and a marquee of recent test notices. initView attaches the adapters and banner
 * callbacks, then asks HomePresenter to load; the success result comes back through onSuccess,
 * which fills every list, banner and the marquee. initListener fades the toolbar in as the page
 * scrolls past xbanner and records the status bar mode in statusBarDark, which onVisible
 * reapplies. Category clicks and the view-all button switch the host activity's RadioGroup to the
 * rb_classfy tab.
 */
package com.dorvelix.ccsuperbrain.ui

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import com.cj.frame.mylibrary.base.BaseFragment
import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils
import com.cj.frame.mylibrary.utils.StatusBarUtils
import com.cj.frame.mylibrary.view.recylerView.CofferGridLayoutManager
import com.dorvelix.ccsuperbrain.MainActivity
import com.dorvelix.ccsuperbrain.R
import com.dorvelix.ccsuperbrain.adapter.HomeClassfyAdapter
import com.dorvelix.ccsuperbrain.adapter.HomeHotAdapter
import com.dorvelix.ccsuperbrain.adapter.HomeRecomentAdapter
import com.dorvelix.ccsuperbrain.data.HomeData
import com.dorvelix.ccsuperbrain.presenter.HomePresenter
import com.dorvelix.ccsuperbrain.ui.home.SearchActivity
import app.common.event.EventBus
import app.common.navigation.IntentHelper
import kotlinx.android.synthetic.main.fragment_home.*

/**
 * 首页
 */
class HomeFragment : BaseFragment<HomePresenter>() {
    // Written only by the scroll listener. initView and onVisible reapply it, so the status bar
    // matches the scroll position when the fragment shows again.
    private var statusBarDark = false

    //参加过的测试人员
    val hotAdapter: HomeHotAdapter = HomeHotAdapter(arrayListOf())

    //现在正在热门测试
    val recommendAdapter: HomeRecomentAdapter = HomeRecomentAdapter(arrayListOf())

    //首页九宫格测试列表
    val classifyAdapter: HomeClassfyAdapter = HomeClassfyAdapter(arrayListOf()).apply {
        // Stores the id in MainActivity, checks rb_classfy and posts it on "rx_category_id". The
        // host activity must contain rgcontroller, and activity!! throws if the fragment is
        // detached.
        setOnItemClickListener { adapter, view, position ->
            //传递选中的分类id
            MainActivity.selectCategory(data[position].id)
            //跳转测试
            activity!!.findViewById<RadioGroup>(R.id.rgcontroller)
                .check(R.id.rb_classfy)
            //发送选中的分类id事件
            EventBus.postValue("rx_category_id", data[position].id)
        }
    }

    // Inflates against upMarqueeView so its layout params apply, without attaching; setViews adds
    // the views later.
    private fun createInformView(): View =
        layoutInflater.inflate(R.layout.header_inform, upMarqueeView, false)

    // The layout that the synthetic view properties such as xbanner and mNestedScrollView are read
    // from.
    override fun getLayoutId() = R.layout.fragment_home

    override fun hasStatusView(): Boolean {
        return true
    }

    @SuppressLint("SetTextI18n")
    override fun <T : Any?> onSuccess(t: T, urlType: String?, msg: String?) {
        super.onSuccess(t, urlType, msg)
        // urlType is not checked, so every success result is cast to HomeData. Any other type
        // throws ClassCastException.
        val data: HomeData = t as HomeData
        //初始化九宫格菜单
        classifyAdapter.setList(data.index_category)
        //初始化热门测试人员
        hotAdapter.setList(data.fans_paper)
        //初始化近期热门测试
        recommendAdapter.setList(data.index_data)
        //加载轮播图
        xbanner?.setBannerData(R.layout.banner_home, data.banner)
        //加载轮播图
        xbanner_articles?.setBannerData(R.layout.banner_article, data.articles)
        //加载轮播图下方最新测试试题通知
        val views = arrayListOf<View>()
        // One inflated view per notice. An empty list gives the marquee an empty view list.
        data.notice.forEach { notice ->
            val informView = createInformView()
            informView.findViewById<TextView>(R.id.tv_title1).text =
                "用户 ${notice.nickname}刚刚测试了"
            informView.findViewById<TextView>(R.id.tv_title2).text = notice.paper_title

            informView.findViewById<TextView>(R.id.tv_title2).setOnClickListener {
                // Only the paper title is clickable. It opens the notice's jump_url with the title
                // as the page name.
                CCTestActivity.launch(context, notice.paper_title, notice.jump_url)
            }
            views.add(informView)
        }
        upMarqueeView.setViews(views)

        //显示查看全部按钮和底部布局
        mbtnAllTest.visibility = View.VISIBLE
        // Stays hidden until the first successful load, so an empty page shows no view-all button
        // or footer.
        view_bottom.visibility = View.VISIBLE
    }

    override fun initListener() {
        //设置页面滑动监听
        mNestedScrollView.setOnScrollChangeListener { _: NestedScrollView?, _: Int, scrollY: Int, _: Int, _: Int ->
            //隐藏/显示 toolbar
            val bannerHeight = xbanner.height
            // Branch order matters. scrollY <= 0 is tested first, and while xbanner has height 0
            // any positive scroll matches the second branch, so the division in the else branch
            // never sees zero.
            when {
                //在最顶部时或者刚打开时距离是0，特殊处理
                scrollY <= 0 -> {
                    statusBarDark = false
                    StatusBarUtils.setStatusBarMode(context as AppCompatActivity,statusBarDark)
                    toolbar_line.visibility  = View.GONE

                    toolbar.visibility = View.GONE
                    toolbarTitle.visibility = View.GONE
                    // mutate() keeps the alpha change on this drawable instead of on state shared
                    // with other users of the same resource.
                    toolbar.background.mutate().setAlpha(0)
                    toolbarTitle.alpha = 0f
                }
                //滑动距离不小于轮播图高度时完全显示
                scrollY >= bannerHeight -> {
                    statusBarDark = true
                    StatusBarUtils.setStatusBarMode(context as AppCompatActivity,statusBarDark)
                    toolbar_line.visibility  = View.VISIBLE
                    toolbar.visibility = View.VISIBLE
                    toolbarTitle.visibility = View.VISIBLE
                    toolbar.background.mutate().setAlpha(255)
                    toolbarTitle.alpha = 1f
                }
                else -> {
                    //滑动距离在轮播图高度之内时按比例显示
                    toolbar.visibility = View.VISIBLE
                    toolbarTitle.visibility =
                        View.VISIBLE

                    // The divider appears only in the fully opaque state.
                    toolbar_line.visibility  = View.GONE
                    //滑动距离占轮播图的比例
                    val scale = (scrollY / 1.0f / bannerHeight) * 1.0f
                    toolbarTitle.alpha= scale
                    //根据比例动态设置透明度
                    toolbar.background.mutate().setAlpha((scale * 255).toInt())

                }
            }
        }
        //查看全部
        mbtnAllTest.setOnClickListener {
            // Same tab switch as a grid click, but no category id is stored or posted.
            activity!!.findViewById<RadioGroup>(R.id.rgcontroller)
                .check(R.id.rb_classfy)
        }

        btnSearch.setOnClickListener {
            IntentHelper.startActivity(activity!!, SearchActivity::class.java)
        }
    }

    override fun onVisible() {
        StatusBarUtils.setStatusBarMode(context as AppCompatActivity,statusBarDark)
    }

    override fun initView() {
        // At creation statusBarDark is still false, which matches the fully transparent toolbar at
        // scroll 0.
        StatusBarUtils.setStatusBarMode(context as AppCompatActivity,statusBarDark)
        //热门测试人员
        mRecyclerViewHot.apply {
            //禁止滑动
            setCanScrollVertically(false)
            adapter = hotAdapter
        }
        //禁止滑动
        mRecyclerViewRecommend.apply {
            setCanScrollVertically(false)
            adapter = recommendAdapter
        }
        //九宫格，设置四列
        mRecyclerViewClassfy.apply {
            // The grid uses four columns. Vertical scrolling is off, so the NestedScrollView
            // scrolls the whole page.
            layoutManager = CofferGridLayoutManager(context, 4)
            //禁止滑动
            setCanScrollVertically(false)
            adapter = classifyAdapter
        }
        //加载轮播图图片
        xbanner?.loadImage { _, model, view, _ ->
            view.findViewById<ImageView?>(R.id.banner_img).let {
                // The banner data is the HomeData.Banner list set in onSuccess, so the model is
                // cast back to that type.
                GlideImgLoaderUtils.show(context, it, (model as HomeData.Banner).image)
            }
        }
        //设置banner点击事件
        xbanner?.setOnItemClickListener { _, t, _, _ ->
            (t as HomeData.Banner).let {
                CCTestActivity.launch(context, it.slide_name, it.jump_url)
            }
        }

        //加载轮播图图片
        xbanner_articles?.loadImage { _, model, view, _ ->
            view.findViewById<ImageView?>(R.id.banner_img).let {
                GlideImgLoaderUtils.show(context, it, (model as HomeData.Articles).image)
            }
        }
        //设置banner点击事件
        xbanner_articles?.setOnItemClickListener { _, t, _, _ ->
            val article = (t as HomeData.Articles)
            // An empty title is passed. Only the article's jump_url is used.
            CCWebActivity.launch(context,"",article.jump_url)
        }
        // Called last, so the adapters and banner callbacks are already attached when onSuccess
        // fills them.
        presenter.loadData()
    }

    override fun createPresenter() = HomePresenter(context)

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
