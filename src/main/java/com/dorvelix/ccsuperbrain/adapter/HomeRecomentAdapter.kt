/*
 * Binds HomeData.Paper items to item_home_recoment rows with the same fields as the category list:
 * the picture through GlideImgLoaderUtils, title, subtitle, price and crossed-out market price.
 * LoadMoreModule allows paging, and a row tap opens CCTestActivity with the tapped paper's title
 * and jump_url.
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
import com.dorvelix.ccsuperbrain.data.HomeData
import com.dorvelix.ccsuperbrain.ui.CCTestActivity

//近期热门测试（首页推荐与搜索结果）
class HomeRecomentAdapter(data: MutableList<HomeData.Paper>) : BaseQuickAdapter<HomeData.Paper, BaseViewHolder>(
    R.layout.item_home_recoment, data),
    LoadMoreModule {
    init {
        // Looks the paper up in data when tapped, so the position must index the current list.
        setOnItemClickListener { _, _, position ->
            CCTestActivity.launch(context, this.data[position].paper_title, this.data[position].jump_url)
        }
    }

    override fun convert(holder: BaseViewHolder, item: HomeData.Paper) {
        GlideImgLoaderUtils.show(context, holder.getView<ImageView>(R.id.item_img), item.image)
        holder.setText(R.id.item_text, item.paper_title)
            .setText(R.id.item_desc, item.paper_stitle)
            .setText(R.id.tv_price, item.price)
            .setText(R.id.item_old_price, item.market_price)
            .getView<TextView>(R.id.item_old_price)
            .apply {
                // Replaces every other paint flag with strike-through.
                paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            }
    }
}
