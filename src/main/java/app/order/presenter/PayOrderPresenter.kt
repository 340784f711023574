/*
 * Drives a paged order list and a report request on top of BasePresenter. pay() queues a Task that
 * calls ApiService.loadOrders with the caller's arguments, the current page and this presenter.
 * onSuccess receives each OrderPageData and pushes its rows into the list along with a has-more
 * flag. submitReport() sends a separate generateReport request; when it succeeds, the server
 * message is shown and a pay-success event is posted.
 */
package app.order.presenter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.common.callback.BaseView
import app.common.callback.Task
import app.common.event.EventBus
import app.pay.ApiService
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cj.frame.mylibrary.base.BasePresenter
import com.cj.frame.mylibrary.net.NetSimpleCallBack
import com.cj.frame.mylibrary.utils.ToastUtil
import com.dorvelix.ccsuperbrain.data.OrderPageData
import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout

class PayOrderPresenter(
    context: Context?,
    refreshLayout: MaterialSmoothRefreshLayout?,
    recyclerView: RecyclerView?,
    adapter: BaseQuickAdapter<*, *>?
) : BasePresenter<BaseView, OrderPageData>(
    context,
    refreshLayout,
    recyclerView,
    adapter
) {
    override fun onSuccess(data: OrderPageData, urlType: String, msg: String) {
        super.onSuccess(data, urlType, msg)
        // More pages remain while current_page differs from last_page: page 2 of 5 gives true, and
        // page 5 of 5 gives false.
        setListData(data.data, data.current_page != data.last_page)
    }

    override fun <C> pay(vararg cs: C) {
        runTask(object : Task {
            override fun run() {
                // the presenter's page is appended after the caller's parameters
                ApiService.loadOrders(mContext, this@PayOrderPresenter, *cs, mPage)
            }
        })
    }

    fun submitReport(reportNo: String) {
        ApiService.generateReport(mContext, PaySuccessCallback(), reportNo)
    }

    private class PaySuccessCallback : NetSimpleCallBack<Void>() {
        override fun onSuccess(response: Void?, urlType: String?, msg: String?) {
            ToastUtil.showToast(msg)
            EventBus.post("rx_pay_success")
        }
    }
}
