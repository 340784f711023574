/*
 * Renders category titles as a selectable list in which each row's look comes from the ClassfyData
 * select flag. The adapter only reads the flag, so the caller must change select and refresh the
 * rows to move the highlight.
 */
package com.dorvelix.ccsuperbrain.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cj.frame.mylibrary.utils.ResUtils
import com.dorvelix.ccsuperbrain.R
import com.dorvelix.ccsuperbrain.data.ClassfyData

class ClassfyTitleAdapter(data: MutableList<ClassfyData>):
    BaseQuickAdapter<ClassfyData,BaseViewHolder>(
        R.layout.item_classfy_title,data),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: ClassfyData) {
        // Selected rows show item_view, a white background and accent-colored bold text.
        // Unselected rows hide item_view, turn transparent and use the describe color at normal
        // weight. Every property is set in both cases, so a recycled view never keeps the look of
        // its previous row.
        holder.setGone(R.id.item_view,!item.select)
            .setBackgroundColor(R.id.item_background,if(item.select) ResUtils.getColor(R.color.white) else Color.TRANSPARENT)
            .setText(R.id.item_text,item.category_name)
            .setTextColor(R.id.item_text,ResUtils.getColor(if(item.select) R.color.colorAccent else R.color.colorAccent_describe))
            .getView<TextView>(R.id.item_text).setTypeface(if(item.select) Typeface.defaultFromStyle(Typeface.BOLD) else Typeface.defaultFromStyle(Typeface.NORMAL))
    }
}
