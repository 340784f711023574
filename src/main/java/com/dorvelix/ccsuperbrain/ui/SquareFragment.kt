/*
 * Wires the buttons of the fragment_square layout: three of them open activities through
 * IntentHelper.startActivityWithMemberCheck, and one shows a fixed toast through a single shared
 * listener. Listeners are set once in initData, while onVisible reads LoginInfoStore again each
 * time the fragment is shown, so the bulb image follows the current login state.
 */
package com.dorvelix.ccsuperbrain.ui

import android.view.View
import com.cj.frame.mylibrary.base.BaseFragment
import com.cj.frame.mylibrary.utils.ToastUtil
import com.dorvelix.ccsuperbrain.R
import com.dorvelix.ccsuperbrain.presenter.SquarePresenter
import com.dorvelix.ccsuperbrain.ui.square.DetectiveOfDayActivity
import com.dorvelix.ccsuperbrain.ui.square.KnowledgeRepositoryActivity
import com.dorvelix.ccsuperbrain.ui.square.SudokuActivity
import kotlinx.android.synthetic.main.fragment_square.*
import app.common.navigation.IntentHelper
import app.common.callback.LoginInfoStore

class SquareFragment : BaseFragment<SquarePresenter>() {
    override fun initData() {
        btn_soduku.setOnClickListener {
            IntentHelper.startActivityWithMemberCheck(activity, SudokuActivity::class.java)
        }
        btn_detective_of_day.setOnClickListener {
            IntentHelper.startActivityWithMemberCheck(activity, DetectiveOfDayActivity::class.java)
        }
        // Uses the companion's one ThinkClickListener instead of a new lambda; the listener keeps
        // no state, so a single instance serves every fragment.
        btn_answer.setOnClickListener(ThinkClickListener.instance)
        btn_knowledge_repository.setOnClickListener {
            IntentHelper.startActivityWithMemberCheck(activity, KnowledgeRepositoryActivity::class.java)
        }
    }

    override fun onVisible() {
        // This runs on every visibility change rather than once in initView, so a login or logout
        // made on another screen shows when the user comes back.
        img_bulb.setImageResource(if (LoginInfoStore.isLoggedIn()) R.mipmap.icon_bulb_recharge else R.mipmap.icon_bulb_outage)
    }

    override fun createPresenter(): SquarePresenter = SquarePresenter(context)

    override fun hasStatusView(): Boolean = false

    override fun initView() {
    }

    override fun getLayoutId(): Int = R.layout.fragment_square

    class ThinkClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            ToastUtil.showToast("此时此刻你在思考什么呢？")
        }

        companion object {
            val instance = ThinkClickListener()
        }
    }
}
