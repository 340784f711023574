/*
 * Declares a HomeData presenter with the same bare and list-bound constructor forms as
 * HomePresenter. Its loadListData override has an empty body, so calling it here does nothing.
 */
package com.dorvelix.ccsuperbrain.presenter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.common.callback.BaseView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cj.frame.mylibrary.base.BasePresenter
import com.dorvelix.ccsuperbrain.data.HomeData
import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout

class MyTestPresenter : BasePresenter<BaseView, HomeData> {

    constructor(context: Context?) : super(context)

    constructor(
        context: Context?,
        refreshLayout: MaterialSmoothRefreshLayout?,
        recyclerView: RecyclerView?,
        adapter: BaseQuickAdapter<*, *>?
    ) : super(context, refreshLayout, recyclerView, adapter)

    override fun loadListData() {
    }

}
