package com.dorvelix.ccsuperbrain.data

import f.t.a.a.e.c_2

class VipsTipsData(val url: Int) : c_2() {
    /**
     * The Int given as url is passed through unchanged; nothing else is stored.
     */
    override fun getXBannerUrl(): Int {
        return url
    }
}
