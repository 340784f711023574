package com.cj.frame.mylibrary.bean

/**
 * The "data" of a login answer: the logged-in user, whose token is stored after login.
 */
data class LoginBean(
    val userinfo: UserInfoData
)
