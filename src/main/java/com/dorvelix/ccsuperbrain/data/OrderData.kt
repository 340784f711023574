/*
 * Immutable record for one order; prices and identifiers are held as strings, and free_times is
 * the only integer field.
 */
package com.dorvelix.ccsuperbrain.data

data class OrderData(
    val id: String,
    val order_id: String,
    val reportstatus: String,
    val errortype: String,
    val paper_title: String,
    val reportno: String,
    val paper_image: String,
    val report_price: String,
    val market_price: String,
    val paper_stitle: String,
    val jump_url: String,
    val free_tips: String,
    val free_times: Int,
    val createtime_text: String,
    val endtime_text: String,
)
