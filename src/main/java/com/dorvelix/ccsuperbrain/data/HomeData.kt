/*
 * Models the home screen's data: categories, two Paper lists (fans_paper and index_data), banner
 * and article slides, and notices of recent tests. Banner and Articles extend XBanner's
 * SimpleBannerInfo so a banner view can take them as items. Each returns 0 from getXBannerUrl, and
 * the picture URL sits in image.
 */
package com.dorvelix.ccsuperbrain.data

import com.stx.xhb.androidx.entity.SimpleBannerInfo

//首页
data class HomeData(
    val index_category: List<CategoryData>,
    val fans_paper: List<Paper>,
    val index_data: List<Paper>,
    val banner: List<Banner>,
    val articles: List<Articles>,
    val notice: List<Notice>
) {
    //测试试题
    data class Paper(
        val id: Int,
        val category_id: Int,
        val image: String,
        val paper_title: String,
        val paper_stitle: String,
        val price: String,
        val market_price: String,
        val paper_num: Int,
        val ruledata: Int,
        val jump_url: String
    )

    //轮播图
    data class Banner(
        val image: String,
        val slide_name: String,
        val jump_url: String
    ) : SimpleBannerInfo() {
        // The image is loaded by the home screen's loadImage callback from image.
        override fun getXBannerUrl(): Int {
            return 0
        }
    }

    //文章轮播
    data class Articles(
        val image: String,
        val jump_url: String
    ) : SimpleBannerInfo() {
        override fun getXBannerUrl(): Int {
            // Returns 0, as Banner does; the slide's picture URL is image.
            return 0
        }
    }

    //最新测试通知
    data class Notice(
        val nickname: String,
        val paper_title: String,
        val jump_url: String
    )
}
