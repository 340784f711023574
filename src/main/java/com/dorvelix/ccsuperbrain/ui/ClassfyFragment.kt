/*
 * Shows a category screen: a title list above a frame that holds one ClassfyListFragment per
 * category, switched by hiding and showing. initView attaches the adapter and starts loading.
 * onSuccess receives ClssfyAllData, rebuilds all child fragments and shows the category matching
 * MainActivity.getCategoryId(). Title clicks and "rx_category_id" events both go through
 * showFragment. The type dialog writes the chosen filter into tvType, pushes it to every list
 * fragment and posts it on EventBus.
 */
package com.dorvelix.ccsuperbrain.ui

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.common.event.EventBus
import app.common.event.SuccessBean
import com.cj.frame.mylibrary.base.BaseFragment
import com.dorvelix.ccsuperbrain.MainActivity
import com.dorvelix.ccsuperbrain.R
import com.dorvelix.ccsuperbrain.adapter.ClassfyTitleAdapter
import com.dorvelix.ccsuperbrain.data.ClssfyAllData
import com.dorvelix.ccsuperbrain.presenter.ClassfyPresenter
import com.dorvelix.ccsuperbrain.ui.classfy.ClassfyListFragment
import com.dorvelix.ccsuperbrain.wicket.TestSelectTypeDialog
import per.goweii.anylayer.Layer

class ClassfyFragment : BaseFragment<ClassfyPresenter>() {
    private var categoryId = 0
    /**
     * Index whose list is showing; showFragment reads it to pick the tag to hide and updates it
     * after each commit.
     */
    private var currentPosition = 0
    private var currentFragment: Fragment? = null
    private var previousFragment: Fragment? = null
    private val fragments = ArrayList<ClassfyListFragment>()
    /**
     * Title items share indexes with fragments: item i's list lives in fragments[i] under tag
     * "fragment" + i.
     */
    val titleAdapter = ClassfyTitleAdapter(ArrayList())
    override fun <T> onSuccess(t: T, urlType: String?, msg: String?) {
        super.onSuccess(t, urlType, msg)
        val clssfyAllData = t as ClssfyAllData
        titleAdapter.setList(clssfyAllData.list)
        // Old child fragments are removed synchronously, so showFragment's findFragmentByTag no
        // longer finds them under the reused tags and adds the new lists instead.
        childFragmentManager.beginTransaction().apply { fragments.filter { it.isAdded }.forEach { remove(it) } }.commitNowAllowingStateLoss()
        fragments.clear()
        // Lists reloaded after sign-in keep the filter chosen in tvType.
        val filter = requireView().findViewById<TextView>(R.id.tvType).text.toString()
        for (dataBean in titleAdapter.data) {
            fragments.add(ClassfyListFragment.newInstance(dataBean.papers,clssfyAllData.papers).also { it.filter = filter })
        }
        // Falls back to the first category when none matches MainActivity.getCategoryId().
        var select = 0
        for((index,category) in clssfyAllData.list.withIndex()){
            if(category.id == MainActivity.getCategoryId()){
                select = index
                break
            }
        }
        titleAdapter.data[select].select = true
        showFragment(select)
    }

    private fun showFragment(position: Int) {
        val transaction = childFragmentManager.beginTransaction()
        currentFragment = childFragmentManager.findFragmentByTag("fragment$position")
        previousFragment = childFragmentManager.findFragmentByTag("fragment$currentPosition")

        // Switching hides the old list instead of removing it, so its state survives. With
        // currentPosition 0, showing 2 hides "fragment0" and adds "fragment2"; going back to 0
        // hides "fragment2" and shows "fragment0".
        if (position != currentPosition) {
            if (previousFragment != null) {
                transaction.hide(previousFragment!!)
            }
            if (currentFragment == null || !currentFragment!!.isAdded ) {
                currentFragment = fragments[position]
                transaction.add(R.id.frame_content, currentFragment!!, "fragment$position")
            } else {
                transaction.show(currentFragment!!)
            }
        }

        // The same position happens on first load or after a reload; the list is added only if it
        // is not attached yet.
        if (position == currentPosition) {
            if (currentFragment == null || !currentFragment!!.isAdded) {
                currentFragment = fragments[position]
                transaction.add(R.id.frame_content, currentFragment!!, "fragment$position")
            }
        }
        transaction.commitAllowingStateLoss()
        currentPosition = position
    }

    override fun onLoginSuccess(successBean: SuccessBean<*>?) {
        super.onLoginSuccess(successBean)
        // Selects every title whose id matches the event's category id and shows the first of
        // them; if none matches, all titles are deselected and the visible list stays.
        if (successBean!!.getKey() == "rx_category_id") {
            categoryId = successBean.getData() as Int
            for(item in titleAdapter.data){
                item.select = false
                if(item.id == categoryId){
                    item.select =  true
                }
            }
            titleAdapter.notifyDataSetChanged()
            for((index,category) in titleAdapter.data.withIndex()){
                if(category.select){
                    showFragment(index)
                    break
                }
            }
        }
    }

    override fun initData() {
        titleAdapter.setOnItemClickListener { adapter, view, position ->
            titleAdapter.data.forEach { it.select = false }
            titleAdapter.data[position].select = true
            titleAdapter.notifyDataSetChanged()
            showFragment(position)
        }
        requireView().findViewById<LinearLayout>(R.id.btnSelectType).setOnClickListener {
            TestSelectTypeDialog.show(requireView().findViewById(R.id.btnSelectType),object: Layer.OnClickListener {
                override fun onClick(layer: Layer, v: View) {
                    // The tapped option's text becomes the filter on every list fragment,
                    // including ones not yet shown, and is posted as a string event.
                    requireView().findViewById<TextView>(R.id.tvType).text = (v as TextView).text.toString()
                    for(item in fragments){
                        item.filter = requireView().findViewById<TextView>(R.id.tvType).text.toString()
                    }
                    EventBus.post(requireView().findViewById<TextView>(R.id.tvType).text.toString())
                }
            })
        }
    }

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.mTitleRecylerView).setAdapter(titleAdapter)
        // Loading starts once the adapter is attached; the result arrives in onSuccess.
        presenter.loadData()
    }

    override fun createPresenter(): ClassfyPresenter {
        return ClassfyPresenter(context)
    }

    override fun hasStatusView(): Boolean {
        return true
    }

    override fun getLayoutId(): Int
        = R.layout.fragment_classfy

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
