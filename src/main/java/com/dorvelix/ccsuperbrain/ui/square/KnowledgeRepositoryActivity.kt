/*
 * A menu screen with its own back button, so the title bar is hidden and the default title is
 * empty. It loads no data. Clicks go to onViewClicked, which closes the screen, opens the article
 * screen, or shows a toast when there is no wrong-question collection.
 */
package com.dorvelix.ccsuperbrain.ui.square

import android.view.View
import android.widget.ImageView
import app.common.navigation.IntentHelper
import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.utils.ToastUtil
import com.cj.frame.mylibrary.view.MyImageView
import com.dorvelix.ccsuperbrain.R
import com.dorvelix.ccsuperbrain.presenter.KnowledgeRepositoryPresenter

class KnowledgeRepositoryActivity : BaseActivity<KnowledgeRepositoryPresenter>() {
    override fun getContentLayoutId(): Int {
        return R.layout.activity_knowledge_repository
    }

    override fun getDefaultTitle(): String {
        return ""
    }

    override fun initData() {
    }

    override fun createPresenter(): KnowledgeRepositoryPresenter {
        return KnowledgeRepositoryPresenter(context)
    }

    /**
     * Each branch finds a view by id and compares it with the clicked view. A click on any other
     * view matches no branch and is ignored. The base handler is not called here.
     */
    override fun onViewClicked(v: View?) {
        when (v) {
            findViewById<MyImageView>(R.id.btnMyback) -> {
                finish()
            }
            findViewById<ImageView>(R.id.btnExquisiteArticle) -> {
                IntentHelper.startActivity(this, ExquisiteArticleActivity::class.java)
            }
            // Shows a toast saying there is no wrong-question collection yet, and opens no screen.
            findViewById<ImageView>(R.id.btnWrongTopicSet) -> ToastUtil.showToast("暂无错题集！")
        }
    }

    /**
     * Hidden because the layout provides its own back button (btnMyback).
     */
    override fun isTitleBarHidden(): Boolean = true


    override fun hasLoadingLayout(): Boolean {
        return false
    }

    override fun shouldUseStatusBarMode(): Boolean {
        return false
    }
}
