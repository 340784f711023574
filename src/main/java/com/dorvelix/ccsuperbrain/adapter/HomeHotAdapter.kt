/*
 * Shows HomeData.Paper items as item_home_hot rows. convert loads the picture through
 * GlideImgLoaderUtils and sets the title and a taken-count label, and a row tap opens
 * CCTestActivity with the paper's title and jump_url.
 */
package com.dorvelix.ccsuperbrain.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils
import com.dorvelix.ccsuperbrain.R
import com.dorvelix.ccsuperbrain.data.HomeData
import com.dorvelix.ccsuperbrain.ui.CCTestActivity

//热门测试：每题显示参加过的测试人数
class HomeHotAdapter(data: MutableList<HomeData.Paper>) : BaseQuickAdapter<HomeData.Paper, BaseViewHolder>(
    R.layout.item_home_hot, data),
    LoadMoreModule {
    init {
        setOnItemClickListener { _, _, position ->
            CCTestActivity.launch(context, this.data[position].paper_title, this.data[position].jump_url)
        }
    }

    override fun convert(holder: BaseViewHolder, item: HomeData.Paper) {
        GlideImgLoaderUtils.show(context, holder.getView<ImageView>(R.id.item_img), item.image)
        // The count label is paper_num followed by 人已测, so 12 gives "12人已测".
        holder.setText(R.id.item_text, item.paper_title)
            .setText(R.id.item_num, "${item.paper_num}人已测")
    }
}
