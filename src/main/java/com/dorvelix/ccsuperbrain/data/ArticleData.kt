/*
 * Holds one article entry as flat fields, with equality and copy generated from all of them.
 */
package com.dorvelix.ccsuperbrain.data

/**
 * Only id is var, so it can be reassigned after construction.
 */
data class ArticleData(
    var id: String,
    val title: String,
    val qihao: String,
    val tag: Int,
    val tag_text: String,
    val bower_num: String,
    val bower_num_text: String,
    val image: String,
    val author: String,
    val item_num: String,
    val jump_url: String
)
