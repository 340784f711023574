package com.dorvelix.ccsuperbrain.data

//分类
data class CategoryData(
    val cname: String,
    val id: Int,
    val weigh: Int,
    val one_image: String
)
