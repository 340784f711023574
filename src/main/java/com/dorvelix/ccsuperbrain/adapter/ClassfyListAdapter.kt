/*
 * Lists ClassfyData.Paper items as item_classfy_list rows through BaseQuickAdapter, with
 * LoadMoreModule so the screen can add pages. convert fills one row per item: the picture through
 * GlideImgLoaderUtils, then title, subtitle, price and market price, with the market price crossed
 * out. A row tap opens CCTestActivity with that paper's title and jump_url.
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
import com.dorvelix.ccsuperbrain.data.ClassfyData
import com.dorvelix.ccsuperbrain.ui.CCTestActivity

//分类测试列表
class ClassfyListAdapter(data: MutableList<ClassfyData.Paper>) : BaseQuickAdapter<ClassfyData.Paper, BaseViewHolder>(
    R.layout.item_classfy_list, data),
    LoadMoreModule {
    /**
     * Tapping a paper opens its test. A screen that sets its own item click listener replaces this one.
     */
    init {
        // The paper is read from data at tap time, so rows appended by a later page open their own
        // test.
        setOnItemClickListener { _, _, position ->
            CCTestActivity.launch(context, this.data[position].paper_title, this.data[position].jump_url)
        }
    }

    override fun convert(holder: BaseViewHolder, item: ClassfyData.Paper) {
        GlideImgLoaderUtils.show(context, holder.getView<ImageView>(R.id.item_img), item.image)
        holder.setText(R.id.item_text, item.paper_title)
            .setText(R.id.item_desc, item.paper_stitle)
            .setText(R.id.tv_price, item.price)
            .setText(R.id.item_old_price, item.market_price)
            .getView<TextView>(R.id.item_old_price)
            .apply {
                // Sets the flags to strike-through alone, replacing the paint's other flags.
                paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            }
    }
}
