package com.cj.frame.mylibrary.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The WeChat App-Pay parameters of one order, as the server signs them. Serializable because it
 * travels inside PayData.
 */
data class WxPayBean(
    val appid: String,
    val partnerid: String,
    val prepayid: String,
    @SerializedName("package")
    val packageValue: String,
    val noncestr: String,
    val timestamp: String,
    val sign: String
) : Serializable
