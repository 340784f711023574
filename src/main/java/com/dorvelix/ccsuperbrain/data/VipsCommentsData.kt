/*
 * A name and content pair usable as a banner item, whose getXBannerUrl always returns 0.
 */
package com.dorvelix.ccsuperbrain.data

import com.stx.xhb.androidx.entity.SimpleBannerInfo

class VipsCommentsData(
    val name: String,
    val content: String
) : SimpleBannerInfo() {
    override fun getXBannerUrl(): Int {
        return 0
    }
}
