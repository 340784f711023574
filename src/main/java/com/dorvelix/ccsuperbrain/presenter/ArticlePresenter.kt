/*
 * Loads paged articles through ApiService and shows only those whose tag is 1. loadListData sends
 * the request for mPage with this presenter as the callback. onSuccess narrows the reply before
 * handing it to setListData. DetectiveOfDayPresenter makes the same call but keeps tag 2.
 */
package com.dorvelix.ccsuperbrain.presenter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.common.callback.BaseView
import app.common.callback.Task
import app.pay.ApiService
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cj.frame.mylibrary.base.BasePresenter
import com.dorvelix.ccsuperbrain.data.ArticleData
import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout

class ArticlePresenter : BasePresenter<BaseView, List<ArticleData>> {

    constructor(context: Context?) : super(context)

    constructor(
        context: Context?,
        refreshLayout: MaterialSmoothRefreshLayout?,
        recyclerView: RecyclerView?,
        adapter: BaseQuickAdapter<*, *>?
    ) : super(context, refreshLayout, recyclerView, adapter)

    override fun loadListData() {
        runTask(object : Task {
            override fun run() {
                // The qualified this@ArticlePresenter is required because a bare this inside the
                // Task object would refer to the Task, not to the callback.
                ApiService.loadArticles(mContext, this@ArticlePresenter, mPage)
            }
        })
    }

    /**
     * 成功后筛选出 tag 为 1 的文章并填充列表
     */
    override fun onSuccess(list: List<ArticleData>, urlType: String?, msg: String?) {
        super.onSuccess(list, urlType, msg)
        // Example: a reply with tags 1, 2, 1, 3 keeps two items. A reply with no tag-1 items still
        // calls setListData, with an empty list.
        val newArticleData = java.util.ArrayList<ArticleData>()
        for (item in list) {
            if (item.tag == 1) {
                newArticleData.add(item)
            }
        }
        setListData(newArticleData)
    }

}
