/*
 * Binds ArticleData records into item_article rows of a load-more list. It loads the cover with
 * GlideImgLoaderUtils and fills the title, tag, count and author text.
 */
package com.dorvelix.ccsuperbrain.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils
import com.dorvelix.ccsuperbrain.R
import com.dorvelix.ccsuperbrain.data.ArticleData

class ArticleAdapter(data: MutableList<ArticleData>) : BaseQuickAdapter<ArticleData,BaseViewHolder>(
    R.layout.item_article,data),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: ArticleData) {
        GlideImgLoaderUtils.show(context,holder.getView<ImageView>(R.id.item_img),item.image)
        // Tag 1 shows only the title, and any other tag adds the issue number after it; for
        // example, title "X" with qihao 12 shows "X【12期】".
        holder.setText(R.id.item_text,if(item.tag==1) item.title else "${item.title}【${item.qihao}期】")
            .setText(R.id.item_tag,item.tag_text)
            .setText(R.id.item_num,item.bower_num_text)
            .setText(R.id.item_author,"作者："+item.author)
    }
}
