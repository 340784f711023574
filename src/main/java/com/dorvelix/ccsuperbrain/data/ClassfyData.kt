/*
 * Groups papers under one category, with a mutable flag recording whether that category is
 * selected.
 */
package com.dorvelix.ccsuperbrain.data

import java.io.Serializable

data class ClassfyData(
    var select: Boolean,
    val category_name: String,
    val id: Int,
    val one_image: String,
    val papers: List<Paper>
) {
    /**
     * Only Paper is Serializable; the outer class is not.
     */
    data class Paper(
        val category_id: Int,
        val id: Int,
        val image: String,
        val paper_num: Int,
        val ruledata: Int,
        val market_price: String,
        val price: String,
        val paper_stitle: String,
        val jump_url: String,
        val paper_title: String
    ):Serializable
}
