/*
 * Shows a centered dialog listing test categories in a RecyclerView, wrapped in a LoadingHelper
 * that shows loading and error states and retries through requestData. Picking a row gives that
 * row's id to the optional listener, closes the dialog and opens CCTestActivity with the row's
 * title and URL.
 */
package com.dorvelix.ccsuperbrain.wicket

import android.content.Context
import android.view.Gravity
import androidx.recyclerview.widget.RecyclerView
import app.common.callback.loading.LoadingHelper
import app.pay.ApiService
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.cj.frame.mylibrary.net.NetSimpleCallBack
import com.dorvelix.ccsuperbrain.R
import com.dorvelix.ccsuperbrain.adapter.ClassfyListAdapter
import com.dorvelix.ccsuperbrain.data.ClssfyAllData
import com.dorvelix.ccsuperbrain.ui.CCTestActivity
import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.DialogLayer

object SelectTestVipDialog {
    interface OnClickListener {
        fun onClick(id: Int)
    }
    fun show(context: Context, listener: OnClickListener? = null) {
        AnyLayer.dialog(context)
            .contentView(R.layout.dialog_select_test_vip)
            .backgroundDimDefault()
            .gravity(Gravity.CENTER)
            .animStyle(DialogLayer.AnimStyle.ZOOM)
            .onClickToDismiss(R.id.img_dismiss)
            .bindData {
                // The !! throws if dialog_select_test_vip has no view with this id.
                val mRecyclerView = it.getView<RecyclerView>(R.id.mRecyclerView)!!
                val adapter = ClassfyListAdapter(ArrayList())
                adapter.setOnItemClickListener(
                    OnItemClickListener { quickAdapter, view, position ->
                        listener?.onClick(adapter.data[position].id)
                        // it is the dialog layer from bindData, so the dialog closes after the
                        // listener gets the id and before CCTestActivity starts.
                        it.dismiss()
                        CCTestActivity.launch(context, adapter.data[position].paper_title,adapter.data[position].jump_url)
                    })
                mRecyclerView.adapter = adapter
                val loadingHelper = LoadingHelper(mRecyclerView).apply {
                    // A reload reuses this LoadingHelper and the same adapter, so a retry after
                    // showError repeats the loading and error steps.
                    setOnReloadListener { requestData(context, this@apply, mRecyclerView.adapter as ClassfyListAdapter) }
                }
                requestData(context,loadingHelper,mRecyclerView.adapter as ClassfyListAdapter)
            }
            .show()
    }

    fun requestData(
        context: Context,
        loadingHelper: LoadingHelper,
        adapter: ClassfyListAdapter
    ) {
        // showLoading comes first so the list area shows progress until the callback returns.
        // onError then swaps in the error view, whose reload listener calls back into this method.
        loadingHelper.showLoading()
        ApiService.loadCategories(context, object : NetSimpleCallBack<ClssfyAllData>() {
            override fun onSuccess(data: ClssfyAllData, urlType: String?, msg: String?) {

            }
            override fun onError(urlType: String?, msg: String?) {
                loadingHelper.showError()
            }
        })
    }
}
