/*
 * Holds parsed VIP center content: banner strings, comment entries, feature descriptions and
 * membership levels, whose normal options and single super option carry ids and prices as strings.
 */
package com.dorvelix.ccsuperbrain.data

import com.google.gson.annotations.SerializedName

import com.stx.xhb.androidx.entity.SimpleBannerInfo

data class VipCenterData(
    val banner: List<String>,
    val commit: List<Commit>,
    val desc: List<Desc>,
    val level: Level
) {
    data class Commit(
        val desc: String,
        val name: String,
        val start: Int
    ) : SimpleBannerInfo() {
        override fun getXBannerUrl(): Int {
            return 0
        }
    }

    data class Desc(
        val desc: String,
        val icon: String,
        val name: String
    )

    /**
     * super_vip is read from the JSON key "super", which is a Kotlin keyword and so cannot be the
     * property name.
     */
    data class Level(
        val normal: List<Normal>,
        @SerializedName("super")
        val super_vip: Super
    )

    /**
     * select is the only var, so a Normal option can be marked after parsing.
     */
    data class Normal(
        var select: Boolean,
        val desc: String,
        val id: String,
        val market_price: String,
        val name: String,
        val price: String
    )

    data class Super(
        val desc: String,
        val id: String,
        val market_price: String,
        val name: String,
        val price: String
    )
}
