/*
 * Immutable data holder for a user's profile, with a nested Level record; level_endtime is the
 * only field that may be null.
 */
package com.dorvelix.ccsuperbrain.data

data class MineData(
    val avatar: String,
    val defaultcardbg: String,
    val level: Level,
    val login_status: Int,
    val is_mobile: Int,
    val is_weixin: Int,
    val is_buy: Int,
    val nickname: String,
    val level_endtime: String?,
    val user_level: Int,
    ){
    /**
     * Level is reachable only through MineData.level, and none of its fields may be null.
     */
    data class Level(
        val cardimage: String,
        val desc: String,
        val iconactiveimage: String,
        val id: Int,
        val level_key: Int,
        val level_name: String
    )
}
