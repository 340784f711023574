/*
 * Shows normal membership plans as item_member_nomal cards. The plan whose select flag is true
 * gets a check image, the "on" background, and red price and description text. The adapter only
 * reads select, so the caller changes it and refreshes the rows.
 */
package com.dorvelix.ccsuperbrain.adapter

import android.graphics.Color
import android.graphics.Paint
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvelix.ccsuperbrain.R
import com.dorvelix.ccsuperbrain.data.VipCenterData

class NomalVipAdapter(data: MutableList<VipCenterData.Normal>): BaseQuickAdapter<VipCenterData.Normal,BaseViewHolder>(
    R.layout.item_member_nomal,data),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: VipCenterData.Normal) {
        // The price gets a ¥ prefix, and the market price is wrapped as an original-price label in
        // yuan; for example, price 30 and market_price 60 show ¥30 and 原价：60元.
        holder.setText(R.id.item_text,item.name)
          .setText(R.id.item_desc,item.desc)
          .setGone(R.id.item_img_on,!item.select)
          .setText(R.id.item_price,"¥${item.price}")
          .setText(R.id.item_old_price,"原价：${item.market_price}元")
          .getView<TextView>(R.id.item_old_price)
          .apply {
              // This assignment replaces every other paint flag, so strike-through is the only
              // flag left on this TextView's paint.
              paint.flags=Paint.STRIKE_THRU_TEXT_FLAG
          }

        // Both branches set the same background and both text colors, so a recycled card never
        // keeps the previous plan's selected look.
        if(item.select){
            holder.setBackgroundResource(R.id.btn_vip_1,R.drawable.bg_4dp_view_vip_on)
                .setTextColor(R.id.item_price,Color.parseColor("#DC1D1D"))
                .setTextColor(R.id.item_desc,Color.parseColor("#DC1D1D"))
        }else{
            holder.setBackgroundResource(R.id.btn_vip_1,R.drawable.bg_4dp_view_vip_def)
                .setTextColor(R.id.item_price,Color.parseColor("#3E3E3E"))
                .setTextColor(R.id.item_desc,Color.parseColor("#A17E44"))
        }
    }
}
