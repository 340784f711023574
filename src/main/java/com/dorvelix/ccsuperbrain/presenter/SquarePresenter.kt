/*
 * Loads paged article lists. loadListData wraps the request for the current mPage in a Task given
 * to runTask, and this presenter is the callback.
 */
package com.dorvelix.ccsuperbrain.presenter

import android.content.Context
import app.common.callback.BaseView
import app.common.callback.Task
import app.pay.ApiService
import com.cj.frame.mylibrary.base.BasePresenter
import com.dorvelix.ccsuperbrain.data.ArticleData

class SquarePresenter(context: Context?) : BasePresenter<BaseView,List<ArticleData>>(context) {
    override fun loadListData() {
        runTask(object :
            Task {
            override fun run() {
                ApiService.loadArticles(
                    mContext,this@SquarePresenter,
                    mPage
                )
            }
        })
    }


    override fun onSuccess(response: List<ArticleData>?, urlType: String?, msg: String?) {
        // BasePresenter handles the response first, then setListData receives the list, which may
        // be null.
        super.onSuccess(response,urlType,msg)
        setListData(response)
    }
}
