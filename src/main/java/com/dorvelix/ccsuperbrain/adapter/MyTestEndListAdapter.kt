/*
 * Lists finished orders as item_mytest_end rows that show the paper image, title, subtitle and
 * creation time.
 */
package com.dorvelix.ccsuperbrain.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils
import com.dorvelix.ccsuperbrain.R
import com.dorvelix.ccsuperbrain.data.OrderData

class MyTestEndListAdapter(data: MutableList<OrderData>): BaseQuickAdapter<OrderData,BaseViewHolder>(
    R.layout.item_mytest_end, data),
    LoadMoreModule {
    init {
        // Registers mbtn_test for child clicks, so a listener set with setOnItemChildClickListener
        // receives taps on that button apart from whole-row clicks. This adapter handles no click
        // itself.
        addChildClickViewIds(R.id.mbtn_test)
    }
    override fun convert(holder: BaseViewHolder, item: OrderData) {
        GlideImgLoaderUtils.show(context,holder.getView<ImageView>(R.id.item_img),item.paper_image)
        holder.setText(R.id.item_text,item.paper_title)
            .setText(R.id.item_desc,item.paper_stitle)
            .setText(R.id.item_time,item.createtime_text)
    }
}
