/*
 * Shows a list of papers passed in through fragment arguments, either all of them or only the
 * unlocked ones, depending on filter. newInstance stores the papers and the unlocked ids as
 * Serializable under "param" and "param1". The lazy properties read them back on first use, so
 * they must not be touched before the arguments are set. initView binds the adapter and picks the
 * first list, and onLoginSuccess rebuilds it for non-VIP users.
 */
package com.dorvelix.ccsuperbrain.ui.classfy

import android.os.Bundle
import com.cj.frame.mylibrary.base.BaseFragment
import com.dorvelix.ccsuperbrain.R
import com.dorvelix.ccsuperbrain.adapter.ClassfyListAdapter
import com.dorvelix.ccsuperbrain.data.ClassfyData
import com.dorvelix.ccsuperbrain.presenter.ClassfyPresenter
import kotlinx.android.synthetic.main.fragment_classfy_list.*
import app.common.event.SuccessBean
import app.common.callback.LoginInfoStore
import java.io.Serializable

class ClassfyListFragment : BaseFragment<ClassfyPresenter>() {
    override fun getLayoutId(): Int = R.layout.fragment_classfy_list

    /**
     * Only "全部" and "已解锁" select a list; any other value leaves the adapter's data unchanged in
     * both initView and onLoginSuccess.
     */
    var filter = "全部"
    val paperList: MutableList<ClassfyData.Paper> by lazy {
        // Without arguments this is null, and the cast to a non-null MutableList throws on first
        // access.
        arguments?.getSerializable("param") as MutableList<ClassfyData.Paper>
    }
    val unlockList: MutableList<Int> by lazy {
        arguments?.getSerializable("param1") as MutableList<Int>
    }
    /**
     * Built lazily from paperList, so the "全部" branches hand the adapter the same list object it
     * was created with.
     */
    val adapter by lazy {
        ClassfyListAdapter(paperList)
    }

    companion object {
        @JvmStatic
        fun newInstance(papers: List<ClassfyData.Paper>, unLocks: List<Int>) =
            ClassfyListFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("param", papers as Serializable)
                    putSerializable("param1", unLocks as Serializable)
                }
            }
    }

    override fun onLoginSuccess(successBean: SuccessBean<*>?) {
        super.onLoginSuccess(successBean)
        // VIP users keep whatever list is shown; for others the fragment's filter (set before the
        // filter's own event is posted) picks the list again.
        if (!LoginInfoStore.isVip())
            when (filter) {
                "全部" -> adapter.setNewInstance(paperList)
                "已解锁" -> {
                    val list = mutableListOf<ClassfyData.Paper>()
                    // The unlocked view lists papers in unlockList order, skipping ids with no
                    // matching paper. It then appends the ruledata == 1 papers not listed yet.
                    for (unlockedId in unlockList) {
                        paperList.find { it.id == unlockedId }?.apply {
                            list.add(this)
                        }
                    }
                    // The `it !in list` check uses Paper equality, so a paper already taken from
                    // unlockList is not added twice. Example: unlockList [5, 2] with papers of ids
                    // 2, 3 and 5, where only 3 has ruledata 1, gives 5, 2, 3.
                    list.addAll(paperList.filter { it.ruledata == 1 && it !in list })
                    adapter.setNewInstance(list)
                }
            }
    }

    override fun initView() {
        mRecyclerView.adapter = adapter
        when {
            // VIP users see every paper whatever filter holds, and this branch is checked first.
            LoginInfoStore.isVip() -> adapter.setNewInstance(paperList)
            filter == "全部" -> adapter.setNewInstance(paperList)
            filter == "已解锁" -> {
                // Unlike onLoginSuccess, this first pass ignores unlockList and keeps only the
                // ruledata == 1 papers in their original order.
                adapter.setNewInstance(paperList.filter { it.ruledata == 1 }.toMutableList())
            }
        }
    }

    override fun createPresenter(): ClassfyPresenter = ClassfyPresenter(context)

    override fun hasStatusView(): Boolean = false
}
