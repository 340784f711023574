/*
 * Fragment that lists articles. It creates the adapter and wires the click listener when the
 * fragment is constructed. It then gives the presenter the refresh layout, list and adapter, and
 * requests the first page once the view is built.
 */
package com.dorvelix.ccsuperbrain.ui

import com.cj.frame.mylibrary.base.BaseFragment
import com.dorvelix.ccsuperbrain.R
import com.dorvelix.ccsuperbrain.adapter.ArticleAdapter
import com.dorvelix.ccsuperbrain.presenter.ArticlePresenter
import kotlinx.android.synthetic.main.fragment_artucle.*

class ArticleFragment : BaseFragment<ArticlePresenter>() {
    val articleAdapter: ArticleAdapter

    // Runs at construction, so the adapter and its click listener exist before createPresenter or
    // initView use them.
    init {
        articleAdapter = ArticleAdapter(ArrayList())
        articleAdapter.setOnItemClickListener(ArticleClickListener(articleAdapter,this))
    }

    override fun createPresenter(): ArticlePresenter {
        return ArticlePresenter(
            context,
            mRefreshLayout,
            mRecyclerView,
            articleAdapter
        )
    }

    override fun initView() {
        // The adapter is attached before loadListData is called.
        mRecyclerView.adapter = articleAdapter
        presenter.loadListData()
    }

    override fun hasStatusView() = true
    override fun getLayoutId() = R.layout.fragment_artucle
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
