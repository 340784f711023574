package com.dorvelix.ccsuperbrain.data

import f.t.a.a.e.c_2

class VipsCommentsData(
    val name: String,
    val content: String
) : c_2() {
    /**
     * Only name and content carry data; every instance yields the same 0 here.
     */
    override fun getXBannerUrl(): Int {
        return 0
    }
}
