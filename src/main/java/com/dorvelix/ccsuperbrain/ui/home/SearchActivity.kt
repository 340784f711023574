/*
 * Search screen that shows hot keywords as tags above a recommended paper list, and after a search
 * shows a result list in their place. The keywords list is handed to the TagAdapter in
 * initListener. The recommendations callback refills that same list in place and calls
 * notifyDataChanged so the tags redraw, which needs flowHot.adapter to be set by then. The
 * presenter's loadData result arrives in onSuccess as HomeData and fills the recommendation
 * adapter. A search starts from a tag tap or the Enter key, and onCancel swaps the scroll view
 * back in.
 */
package com.dorvelix.ccsuperbrain.ui.home

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.cj.frame.mylibrary.base.BaseActivity
import com.cj.frame.mylibrary.net.NetSimpleCallBack
import com.cj.frame.mylibrary.utils.ToastUtil
import com.dorvelix.ccsuperbrain.R
import com.dorvelix.ccsuperbrain.adapter.HomeRecomentAdapter
import com.dorvelix.ccsuperbrain.data.HomeData
import com.dorvelix.ccsuperbrain.presenter.SearchPresenter
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import kotlinx.android.synthetic.main.activity_search.*
import app.pay.ApiService

class SearchActivity : BaseActivity<SearchPresenter>() {
    /**
     * The tag adapter holds this list by reference, so it is changed with clear and addAll rather
     * than reassigned; a new list would leave the tags showing the old one.
     */
    private var keywords = mutableListOf<String>()
    /**
     * Two adapters of the same type keep recommendations and search results apart, so one search
     * does not overwrite the recommendations shown under the tips.
     */
    val recommendAdapter = HomeRecomentAdapter(mutableListOf())
    val resultAdapter = HomeRecomentAdapter(mutableListOf())
    override fun getContentLayoutId(): Int = R.layout.activity_search

    override fun getDefaultTitle(): String = "搜索页面"

    override fun initData() {
        rvRecommend.adapter = recommendAdapter
        rvResult.adapter = resultAdapter
        ApiService.loadRecommendations(context, object : NetSimpleCallBack<MutableList<String>>() {
            override fun onSuccess(response: MutableList<String>, urlType: String?, msg: String?) {
                keywords.clear()
                keywords.addAll(response)
                flowHot.adapter.notifyDataChanged()
            }
        })
        presenter.loadData()
    }

    @SuppressLint("SetTextI18n")
    override fun <T : Any?> onSuccess(t: T, urlType: String?, msg: String?) {
        super.onSuccess(t, urlType, msg)
        // The cast does not check urlType, so every success routed here must carry HomeData.
        val homeData = t as HomeData
        recommendAdapter.setList(homeData.index_data)
        view_tips.visibility = View.VISIBLE
    }

    override fun createPresenter(): SearchPresenter {
        return SearchPresenter(context)
    }

    override fun hasLoadingLayout(): Boolean {
        return false
    }

    override fun isTitleBarHidden(): Boolean {
        return true
    }

    override fun initListener() {
        flowHot.adapter = object : TagAdapter<String>(keywords) {
            override fun getView(parent: FlowLayout, position: Int, item: String): View {
                // attachToRoot is false because the view is returned for the flow layout to add,
                // not attached here.
                val view = layoutInflater.inflate(R.layout.flowlayout_search, flowHot, false) as TextView
                view.text = item
                return view
            }
        }
        flowHot.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                // position indexes the same keywords list the adapter draws, so a tap searches the
                // exact tag text.
                search(keywords[position])
                return true
            }
        })
        etSearch.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(view: View?, keyCode: Int, event: KeyEvent): Boolean {
                // Only ACTION_UP counts, so one Enter press starts one search instead of one each
                // for the down and up events. Returning true consumes the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                    search(etSearch.text.toString())
                    return true
                }
                return false
            }
        })
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The clear button appears only while the box holds text; once the text is emptied
                // it is removed from layout with GONE.
                btnCancel.visibility = if (TextUtils.isEmpty(s.toString())) View.GONE else View.VISIBLE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    /**
     * The keyword goes to ApiService.search unchanged; the view switch happens only in the
     * callback, once results arrive.
     */
    fun search(keyword: String) {
        ApiService.search(this, object : NetSimpleCallBack<MutableList<HomeData.Paper>>() {
            override fun onSuccess(response: MutableList<HomeData.Paper>, urlType: String?, msg: String?) {
                // An empty result leaves whatever view is showing in place, whether earlier
                // results or the recommendations, and only a toast is shown.
                if (response.isNotEmpty()) {
                    resultAdapter.setList(response)
                    rvResult.visibility = View.VISIBLE
                    mNestedScrollView.visibility = View.GONE
                } else
                    ToastUtil.showToast("暂无搜索结果！")
            }
        }, keyword)
    }

    fun onCancel(view: View) {
        // Clearing the text also hides btnCancel through the TextWatcher. The scroll view with
        // tags and recommendations then returns in place of the results.
        etSearch.setText("")
        rvResult.visibility = View.GONE
        mNestedScrollView.visibility = View.VISIBLE
    }

    fun onFinish(view: View) {
        finish()
    }
}
