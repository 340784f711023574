/*
 * Serializable payment record: order number, alipay text, jump title and URL, plus an optional
 * WxPayBean.
 */
package com.dorvelix.ccsuperbrain.data

import com.cj.frame.mylibrary.bean.WxPayBean
import java.io.Serializable

data class PayData(

    val orderno: String,
    val alipay: String,
    val jump_title: String,
    val jump_url: String,
    val pay: WxPayBean? = null
):Serializable{
    override fun toString(): String {
        // A null pay prints as the text null.
        return "PayData(orderno='$orderno', alipay='$alipay', jump_title='$jump_title', jump_url='$jump_url', pay=$pay)"
    }
}
