/*
 * Lists orders that are waiting for payment as item_mytest_wait_pay rows. Each row has the report
 * price, a struck-through market price and an action button whose label depends on free_times.
 * Taps on that button reach the caller through the child click mechanism.
 */
package com.dorvelix.ccsuperbrain.adapter

import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils
import com.dorvelix.ccsuperbrain.R
import com.dorvelix.ccsuperbrain.data.OrderData

class MyTestWaitPayListAdapter(data: MutableList<OrderData>): BaseQuickAdapter<OrderData,BaseViewHolder>(
    R.layout.item_mytest_wait_pay, data),
    LoadMoreModule {
    init {
        // Taps on mbtn_test go to the item child click listener. Inside this adapter, the button
        // label is the only place free_times is read.
        addChildClickViewIds(R.id.mbtn_test)
    }
    override fun convert(holder: BaseViewHolder, item: OrderData) {
        GlideImgLoaderUtils.show(context,holder.getView<ImageView>(R.id.item_img),item.paper_image)
        // A free_times of 0 labels the button as pay now, and any other value, including a
        // negative one, labels it as generate report.
        holder.setText(R.id.item_text,item.paper_title)
            .setText(R.id.item_desc,item.paper_stitle)
            .setText(R.id.tv_price,item.report_price)
            .setText(R.id.item_old_price,item.market_price)
            .setText(R.id.mbtn_test,
                if(item.free_times==0){
                    "立即支付"
                }else{
                    "生成报告"
                }
            )
            .getView<TextView>(R.id.item_old_price)
            .apply {
                // Assigning the flag replaces the paint's whole flag set, which leaves
                // strike-through as its only flag.
                paint.flags=Paint.STRIKE_THRU_TEXT_FLAG
            }
    }
}
