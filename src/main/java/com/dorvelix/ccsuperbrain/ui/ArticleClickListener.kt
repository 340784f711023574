package com.dorvelix.ccsuperbrain.ui

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dorvelix.ccsuperbrain.adapter.ArticleAdapter

class ArticleClickListener(private val articleAdapter: ArticleAdapter,private val fragment: ArticleFragment):OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        CCWebActivity.launch(
            fragment.context,
            if (articleAdapter.data.get(i).tag==1) "" else articleAdapter.data.get(i).tag_text + "【" + articleAdapter.data.get(
                i
            ).qihao + "期】",
            articleAdapter.data.get(i).jump_url
        )
    }
}
