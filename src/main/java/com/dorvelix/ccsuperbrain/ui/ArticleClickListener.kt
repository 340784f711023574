/*
 * Opens the tapped article in CCWebActivity, building the page title from the item's tag fields.
 */
package com.dorvelix.ccsuperbrain.ui

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dorvelix.ccsuperbrain.adapter.ArticleAdapter

class ArticleClickListener(private val articleAdapter: ArticleAdapter,private val fragment: ArticleFragment):OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The row is read from articleAdapter.data, not from the callback's adapter. Tag 1 gives
        // an empty title. Otherwise tag_text "X" with qihao 5 becomes "X【5期】". jump_url is the
        // page to load.
        CCWebActivity.launch(
            fragment.context,
            if (articleAdapter.data.get(position).tag==1) "" else articleAdapter.data.get(position).tag_text + "【" + articleAdapter.data.get(
                position
            ).qihao + "期】",
            articleAdapter.data.get(position).jump_url
        )
    }
}
