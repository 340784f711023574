package com.dorvelix.ccsuperbrain.data

import com.stx.xhb.androidx.entity.SimpleBannerInfo

class VipsTipsData(val imageRes: Int) : SimpleBannerInfo() {
    /**
     * The Int given as imageRes is passed through unchanged; nothing else is stored.
     */
    override fun getXBannerUrl(): Int {
        return imageRes
    }
}
