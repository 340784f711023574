/*
 * Presenter that fetches home data by calling ApiService.loadHome with itself as the callback. The
 * four-argument constructor also hands a refresh layout, list and adapter to BasePresenter, and
 * the one-argument form passes only the context.
 */
package com.dorvelix.ccsuperbrain.presenter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.common.callback.BaseView
import app.pay.ApiService
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cj.frame.mylibrary.base.BasePresenter
import com.dorvelix.ccsuperbrain.data.HomeData
import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout

class SearchPresenter: BasePresenter<BaseView,HomeData?> {


    constructor(context: Context?) : super(context)

    constructor(
        context: Context?,
        refreshLayout: MaterialSmoothRefreshLayout?,
        recyclerView: RecyclerView?,
        adapter: BaseQuickAdapter<*, *>?
    ) : super(context, refreshLayout, recyclerView, adapter)

    override fun loadData() {
        ApiService.loadHome(mContext, this)
    }
}
