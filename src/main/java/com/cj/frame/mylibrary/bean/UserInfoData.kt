/*
 * Holds one user's profile and session fields, such as token, nickname and level, as an immutable
 * data class.
 */
package com.cj.frame.mylibrary.bean

data class UserInfoData(
    val answernum: Int,
    val avatar: String,
    val createtime: Int,
    val expires_in: Int,
    val expiretime: Int,
    val id: Int,
    val level: Int,
    val level_endtime: String,
    val nickname: String,
    val notoverpaper: Int,
    val openid: String,
    val token: String,
    val user_id: String,
    val is_buy: Int
)
