/*
 * Immutable value holders nest into one tree: MenberCenterData holds a Level and a list of
 * MenberData, and each MenberData holds its own list of LevelDesc.
 */
package com.dorvelix.ccsuperbrain.data

/**
 * level_endtime is stored as a String, so no date parsing or checking happens here.
 */
data class MenberCenterData(
    val avatar: String,
    val defaultcardbg: String,
    val level: Level,
    val list: List<MenberData>,
    val nickname: String,
    val level_endtime:String,
    val user_level: Int
) {
    data class Level(
        val cardimage: String,
        val desc: String,
        val iconactiveimage: String,
        val id: Int,
        val level_key: Int,
        val level_name: String
    )

    /**
     * level_key is a String here but an Int in Level and LevelDesc, so matching entries across
     * them needs a conversion.
     */
    data class MenberData(
        val answernum: Int,
        val bgactiveimage: String,
        val bgimage: String,
        val cardimage: String,
        val desc: String,
        val iconactiveimage: String,
        val iconimage: String,
        val id: Int,
        val is_default: String,
        val level_desc: List<LevelDesc>,
        val level_key: String,
        val level_name: String,
        val source: String
    )

    data class LevelDesc(
        val desc: String,
        val id: Int,
        val image: String,
        val level_key: Int,
        val name: String
    )
}
