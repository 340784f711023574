/*
 * Loads the same paged article feed as ArticlePresenter but keeps only items tagged 2.
 * loadListData queues the request for the current mPage with this presenter as the callback.
 * onSuccess filters the reply and passes the survivors to setListData.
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

class DetectiveOfDayPresenter : BasePresenter<BaseView, List<ArticleData>> {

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
                // Inside the anonymous Task a plain this would be the Task, so the presenter is
                // named explicitly as the callback.
                ApiService.loadArticles(mContext, this@DetectiveOfDayPresenter, mPage)
            }
        })
    }

    /**
     * 成功后筛选出 tag 为 2 的文章并填充列表
     */
    override fun onSuccess(list: List<ArticleData>, urlType: String?, msg: String?) {
        super.onSuccess(list, urlType, msg)
        // Example: tags 2, 1, 2 yield a two-item list. A reply where no item has tag 2 still
        // reaches setListData, as an empty list.
        val newArticleData = java.util.ArrayList<ArticleData>()
        for (item in list) {
            if (item.tag == 2) {
                newArticleData.add(item)
            }
        }
        setListData(newArticleData)
    }

}
