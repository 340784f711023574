/*
 * Hosts the article list screen by adding an ArticleFragment into frame_content under the title
 * "精品文章". The activity itself shows no list.
 */
package com.dorvelix.ccsuperbrain.ui.square

import com.cj.frame.mylibrary.base.BaseActivity
import com.dorvelix.ccsuperbrain.R
import com.dorvelix.ccsuperbrain.presenter.ArticlePresenter
import com.dorvelix.ccsuperbrain.ui.ArticleFragment

/**
 * ExquisiteArticleActivity
 *
 * @desc 精品文章
 */
class ExquisiteArticleActivity : BaseActivity<ArticlePresenter>() {

    override fun initData() {
        // The fragment is tagged with its class name, so it can be found by tag later.
        // commitAllowingStateLoss still commits after state has been saved, but that addition may
        // be lost on restore.
        supportFragmentManager.beginTransaction().add(R.id.frame_content, ArticleFragment(), ArticleFragment::class.java.canonicalName).commitAllowingStateLoss()
    }

    override fun createPresenter(): ArticlePresenter {
        return ArticlePresenter(context)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_exquisite_article
    }

    override fun getDefaultTitle(): String {
        return "精品文章"
    }

    override fun isTitleBarHidden(): Boolean {
        return false
    }

    override fun hasLoadingLayout(): Boolean {
        return false
    }
}
