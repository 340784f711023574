/*
 * Shows home-page categories as item_home_classfy rows, with cname as the title and one_image
 * loaded through GlideImgLoaderUtils.
 */
package com.dorvelix.ccsuperbrain.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils
import com.dorvelix.ccsuperbrain.R
import com.dorvelix.ccsuperbrain.data.CategoryData

class HomeClassfyAdapter(data: MutableList<CategoryData>) : BaseQuickAdapter<CategoryData, BaseViewHolder>(
    R.layout.item_home_classfy,
    data
), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: CategoryData) {
        holder.setText(R.id.tv_title, item.cname)
        // The image loader is called with the adapter's context and the row's ImageView, so each
        // bind requests the image for that row again.
        GlideImgLoaderUtils.show(context, holder.getView<ImageView>(R.id.img), item.one_image)

    }
}
