package com.dorvelix.ccsuperbrain.data

/**
 * 数独  数据
 */
data class SudukuData(
    val id : Int,//数据ID
    val topic : String,//数据
    val answer:String = ""//答案
)
