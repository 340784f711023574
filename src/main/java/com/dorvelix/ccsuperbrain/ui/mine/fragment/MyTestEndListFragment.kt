/*
 * Lazily loaded list of the user's finished test reports, filled by a PayOrderPresenter that
 * receives the refresh layout, the RecyclerView and this fragment's adapter. initData attaches the
 * adapter and requests the list with argument 1. A login-success event of type rx_pay_success
 * makes the presenter refresh the list.
 */
package com.dorvelix.ccsuperbrain.ui.mine.fragment

import androidx.recyclerview.widget.RecyclerView
import app.common.event.SuccessBean
import app.order.presenter.PayOrderPresenter
import com.cj.frame.mylibrary.base.BaseLazyFragment
import com.dorvelix.ccsuperbrain.R
import com.dorvelix.ccsuperbrain.adapter.MyTestEndListAdapter
import com.dorvelix.ccsuperbrain.ui.CCWebActivity
import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout
import java.util.ArrayList

class MyTestEndListFragment : BaseLazyFragment<PayOrderPresenter>() {

    /**
     * A tap on a row, or on any of its child views that has a click listener, opens that row's
     * jump_url in the web screen.
     */
    val adapter = MyTestEndListAdapter(ArrayList()).apply {
        setOnItemClickListener { _, _, position ->
            CCWebActivity.launch(context, "测试报告", data[position].jump_url)
        }
        setOnItemChildClickListener { _, _, position ->
            CCWebActivity.launch(context, "测试报告", data[position].jump_url)
        }
    }

    override fun hasStatusView(): Boolean = true
    override fun getLayoutId(): Int = R.layout.commom_smoosh_refresh

    override fun onLoginSuccess(successBean: SuccessBean<*>?) {
        super.onLoginSuccess(successBean)
        // When successBean is null, the nullable equals returns false, so no refresh happens.
        if (successBean?.type.equals("rx_pay_success")) {
            presenter.refresh()
        }
    }

    override fun initData() {
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
        presenter.pay(1)
    }

    override fun createPresenter(): PayOrderPresenter {
        return PayOrderPresenter(context, view?.findViewById<MaterialSmoothRefreshLayout>(R.id.mRefreshLayout),
                view?.findViewById<RecyclerView>(R.id.mRecyclerView), adapter)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
