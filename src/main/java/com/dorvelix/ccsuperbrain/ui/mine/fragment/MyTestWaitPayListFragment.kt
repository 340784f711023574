/*
 * List of unpaid test reports, with a pay-or-free-generate flow for each row. Tapping a row's
 * child view stores its report number in order_data. Depending on the row, it then submits the
 * report directly, offers a choice between paying and free generation, or opens the payment
 * dialog. Confirming the dialog creates a pay order for order_data and passes the result to
 * payUtils.pay or payUtils.aliPay, depending on the chosen type. A membership header stays visible
 * even when the list is empty, and the list refreshes on a rx_pay_success login event or a
 * completed aliPay payment.
 */
package com.dorvelix.ccsuperbrain.ui.mine.fragment

import androidx.recyclerview.widget.RecyclerView
import app.common.event.SuccessBean
import app.common.navigation.IntentHelper
import app.pay.ApiService
import app.order.presenter.PayOrderPresenter
import com.cj.frame.mylibrary.aipay.PayUtils
import com.cj.frame.mylibrary.base.BaseLazyFragment
import com.cj.frame.mylibrary.net.NetSimpleCallBack
import com.cj.frame.mylibrary.utils.ToastUtil
import com.cj.frame.mylibrary.wicket.PayDialog
import com.cj.frame.mylibrary.wicket.WicketConfig
import com.dorvelix.ccsuperbrain.R
import com.dorvelix.ccsuperbrain.adapter.MyTestWaitPayListAdapter
import com.dorvelix.ccsuperbrain.data.PayData
import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout

class MyTestWaitPayListFragment : BaseLazyFragment<PayOrderPresenter>() {

    val adapter = MyTestWaitPayListAdapter(arrayListOf())
    /**
     * Set by the row click listener before any dialog opens. The pay dialog's confirm reads it, so
     * confirming before any row tap would throw for an uninitialized lateinit property.
     */
    lateinit var order_data: String

    override fun hasStatusView(): Boolean = true
    override fun getLayoutId(): Int = R.layout.commom_smoosh_refresh
    override fun onLoginSuccess(successBean: SuccessBean<*>) {
        super.onLoginSuccess(successBean)
        if (successBean.type.equals("rx_pay_success")) {
            presenter.refresh()
        }
    }

    override fun initData() {
        payDialog.setListener(object : PayDialog.OnConfirmListener {
            override fun OnComplet(paytype: String?) {
                ApiService.payOrder(true, getContext(), object : NetSimpleCallBack<PayData>() {
                    override fun onSuccess(response: PayData, urlType: String?, msg: String?) {
                        // Only paytype "1" uses response.pay; every other type goes to aliPay, and
                        // only that branch refreshes the list itself on completion.
                        if (paytype == "1") {
                            payUtils.pay((response.pay))
                        } else {
                            payUtils.aliPay((response.alipay), object : PayUtils.OnPayCompleteListener {
                                override fun onComplete() {
                                    ToastUtil.showToast("支付成功")
                                    presenter.refresh()
                                }
                            })
                        }
                    }
                }, order_data, 1, paytype)
            }
        })
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
        // Keeps the header visible when data is empty, so the membership entry still shows when
        // there are no unpaid reports.
        adapter.setHeaderWithEmptyEnable(true)
        adapter.setHeaderView(headerView)
        presenter.pay(0)
    }

    override fun createPresenter(): PayOrderPresenter {
        return PayOrderPresenter(context, view?.findViewById<MaterialSmoothRefreshLayout>(R.id.mRefreshLayout),
                view?.findViewById<RecyclerView>(R.id.mRecyclerView), adapter)
    }

    /**
     * Lazy, so context is read on first use after the fragment is attached, rather than at
     * construction, when it is still null.
     */
    val payUtils: PayUtils by lazy {
        PayUtils(context)
    }
    val payDialog: PayDialog by lazy {
        PayDialog(context)
    }
    val headerView by lazy {
        val headerView = layoutInflater.inflate(R.layout.header_injoin_member, view?.findViewById<RecyclerView>(R.id.mRecyclerView), false)
        headerView.setOnClickListener {
            IntentHelper.openMember2Activity(activity)
        }
        headerView
    }

    init {
        adapter.setOnItemChildClickListener { _, _, position ->
            order_data = adapter.data[position].reportno
            // A free_times above zero offers both paths, exactly -1 submits for free without
            // asking, and 0 or any other negative value goes straight to payment.
            if (adapter.data[position].free_times > 0) {//免费生成
                WicketConfig.showHintTwoDialog(activity, "提示", adapter.data[position].free_tips, "去支付", "免费生成报告", object : WicketConfig.OnConfirmListener {
                    override fun OnComplet() {
                        payDialog.showDialog()
                    }
                }, object : WicketConfig.OnConfirmLeftListener {
                    override fun OnLeftComplet() {
                        presenter.submitReport(order_data)
                    }
                })
            } else if (adapter.data[position].free_times == -1) {
                presenter.submitReport(order_data)
            } else {
                payDialog.showDialog()
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
