/*
 * Fetches category data via ApiService.loadCategories from loadData, with itself as the callback
 * for the ClssfyAllData result.
 */
package com.dorvelix.ccsuperbrain.presenter

import android.content.Context
import app.common.callback.BaseView
import app.pay.ApiService
import com.cj.frame.mylibrary.base.BasePresenter
import com.dorvelix.ccsuperbrain.data.ClssfyAllData

class ClassfyPresenter(context: Context?) : BasePresenter<BaseView, ClssfyAllData>(context) {
    override fun loadData() {
        ApiService.loadCategories(mContext, this)
    }
}
