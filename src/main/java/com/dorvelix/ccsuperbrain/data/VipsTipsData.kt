package com.dorvelix.ccsuperbrain.data

import com.stx.xhb.androidx.entity.SimpleBannerInfo

class VipsTipsData(val url: Int) : SimpleBannerInfo() {
    /**
     * The Int given as url is passed through unchanged; nothing else is stored.
     */
    override fun getXBannerUrl(): Int {
        return url
    }
}
