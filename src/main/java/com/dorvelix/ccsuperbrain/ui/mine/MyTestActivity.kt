/*
 * Shows the user's tests on two ViewPager pages, a finished list and a waiting-for-payment list,
 * under a pair of custom tabs. initData builds the pages, and initListener links the tabs and the
 * pager both ways: tapping a tab moves the pager, and each page change restyles the tabs. The
 * fragment list order must match the tab arrays, because the page position indexes them directly.
 */
package com.dorvelix.ccsuperbrain.ui.mine

import android.graphics.Typeface
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.cj.frame.mylibrary.adapter.MyFrageStatePagerAdapter
import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.utils.ResUtils
import com.dorvelix.ccsuperbrain.R
import com.dorvelix.ccsuperbrain.presenter.MyTestPresenter
import com.dorvelix.ccsuperbrain.ui.mine.fragment.MyTestEndListFragment
import com.dorvelix.ccsuperbrain.ui.mine.fragment.MyTestWaitPayListFragment
import kotlinx.android.synthetic.main.activity_my_test.*

class MyTestActivity : BaseActivity<MyTestPresenter>() {
    override fun getContentLayoutId() = R.layout.activity_my_test

    override fun getDefaultTitle() = "我的测试"

    override fun isTitleBarHidden() = false

    override fun hasLoadingLayout() = false
    override fun createPresenter() = MyTestPresenter(context)

    override fun initData() {
        val list = ArrayList<Fragment>()
        list.add(MyTestEndListFragment())
        list.add(MyTestWaitPayListFragment())
        // With a limit of 2 and only two pages, neither fragment is destroyed while the other one
        // is shown.
        viewpager.offscreenPageLimit = list.size
        val adapter = MyFrageStatePagerAdapter(supportFragmentManager, list)
        viewpager.adapter = adapter
    }

    override fun initListener() {
        // Index i in both arrays belongs to page i, so adding a third page without a third tab
        // would index past the arrays when that page is selected.
        val tvViews = arrayOf(tvTab1, tvTab2)
        val views = arrayOf(img_tab1, img_tab2)
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, offset: Float, offsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {

                tvTab1.setTextColor(context.resources.getColor(R.color.gray_9))
                tvTab2.setTextColor(context.resources.getColor(R.color.gray_9))

                // All tabs are first reset to gray text, normal weight and a hidden indicator, and
                // then only the selected one is highlighted. For example, position 1 shows
                // img_tab2 and makes tvTab2 bold in colorAccent.
                for (i in 0 until tvViews.size) {
                    tvViews[i].setTextColor(context.resources.getColor(R.color.gray_9))
                    tvViews[i].typeface = Typeface.DEFAULT
                    views[i].visibility = View.INVISIBLE
                }
                views[position].visibility = View.VISIBLE
                tvViews[position].setTextColor(ResUtils.getColor(R.color.colorAccent))
                tvViews[position].typeface = Typeface.DEFAULT_BOLD
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        // The smooth scroll still ends in onPageSelected, which restyles the tabs.
        tab_1.setOnClickListener { viewpager.setCurrentItem(0, true) }
        tab_2.setOnClickListener { viewpager.setCurrentItem(1, true) }
    }
}
