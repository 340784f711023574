/*
 * Banner entry pairing an image resource id with rule text.
 */
package com.dorvelix.ccsuperbrain.data

import com.stx.xhb.androidx.entity.SimpleBannerInfo

/**
 * 数独规则 数据
 */
data class SudukuRuleData (
        var imageRes : Int,//数据图片资源id
        var rule : String
        //数据内容
):SimpleBannerInfo(){
    /**
     * Returns the resource id itself, not a URL.
     */
    override fun getXBannerUrl(): Int {
        return imageRes
    }
}
