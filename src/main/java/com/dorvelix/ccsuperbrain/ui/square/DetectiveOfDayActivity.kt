/*
 * Shows a refreshable list of article issues. The adapter starts empty and gets its click listener
 * at construction. createPresenter hands the presenter the refresh layout, the recycler view and
 * this same adapter, so the loaded data lands in the list the user sees. initData attaches the
 * adapter and then starts the load. A tapped row opens its jump_url in a web page.
 */
package com.dorvelix.ccsuperbrain.ui.square

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.cj.frame.mylibrary.base.BaseActivity
import com.dorvelix.ccsuperbrain.R
import com.dorvelix.ccsuperbrain.adapter.ArticleAdapter
import com.dorvelix.ccsuperbrain.presenter.DetectiveOfDayPresenter
import com.dorvelix.ccsuperbrain.ui.CCWebActivity
import kotlinx.android.synthetic.main.fragment_artucle.*

/**
 * DetectiveOfDayActivity
 *
 * @desc 每期一探
 */
class DetectiveOfDayActivity : BaseActivity<DetectiveOfDayPresenter>() {

    // Shared with the presenter, which fills its data; the click listener reads rows from here.
    val articleAdapter: ArticleAdapter = ArticleAdapter(arrayListOf())

    init {
        articleAdapter.setOnItemClickListener(ArticleItemClickListener())
    }

    inner class ArticleItemClickListener : OnItemClickListener {
        /**
         * position indexes articleAdapter.data directly, so it must match the row order the
         * presenter put into the adapter.
         */
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // The title is tag_text plus the issue number. For example, tag_text "A" and qihao 7
            // give "A【7期】".
            CCWebActivity.launch(context, articleAdapter.data[position].tag_text + "【" + articleAdapter.data[position].qihao + "期】", articleAdapter.data[position].jump_url)
        }
    }

    override fun initData() {
        // Attaches the adapter before loading, so results from loadData have a list to show in.
        mRecyclerView.adapter = articleAdapter
        presenter.loadData()
    }

    override fun isTitleBarHidden(): Boolean {
        return false
    }

    // Asks the base class for a loading layout while the presenter fetches the issues.
    override fun hasLoadingLayout(): Boolean {
        return true
    }

    override fun createPresenter(): DetectiveOfDayPresenter {
        return DetectiveOfDayPresenter(context, mRefreshLayout, mRecyclerView, articleAdapter)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_artucle
    }

    override fun getDefaultTitle(): String {
        return "每期一探"
    }
}
