package com.cj.frame.mylibrary.bean

import com.stx.xhb.androidx.entity.SimpleBannerInfo

/**
 * One page of the guide: its image and whether it shows the button that leaves the guide.
 */
class GuideBean(val imgres: Int, val isShow: Boolean) : SimpleBannerInfo() {

    override fun getXBannerUrl(): Any {
        return imgres
    }
}
