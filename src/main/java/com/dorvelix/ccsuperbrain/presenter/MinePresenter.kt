/*
 * Loads the personal page through ApiService.loadNewMine and supplies a share listener for
 * ShareDialog. Unlike the other presenters, it declares both type parameters nullable, as
 * BaseView? and MineData?.
 */
package com.dorvelix.ccsuperbrain.presenter

import android.app.Activity
import android.content.Context
import app.common.callback.BaseView
import app.pay.ApiService
import app.share.ShareHelper
import com.cj.frame.mylibrary.base.BasePresenter
import com.cj.frame.mylibrary.net.HttpCode
import com.cj.frame.mylibrary.wicket.ShareDialog
import com.dorvelix.ccsuperbrain.data.MineData
import com.umeng.socialize.bean.SHARE_MEDIA

class MinePresenter(context: Context?) : BasePresenter<BaseView?, MineData?>(context) {
    override fun loadData() {
        ApiService.loadNewMine(mContext, this)
    }

    /**
     * 分享点击监听
     */
    val shareClickListener =
        object : ShareDialog.OnShareClickListener {
            // All four handlers send the same fixed title, description and
            // HttpCode.URL_SHARE_LINK_DOWN link through ShareHelper, differing only in the
            // SHARE_MEDIA target: QQ, QZONE, WEIXIN or WEIXIN_CIRCLE. mContext must be an
            // Activity, or the cast throws ClassCastException when a share is tapped.
            override fun onShareQQ() {
                ShareHelper.shareWebPageWithDefaultIcon(
                    mContext as Activity, "CC超级大脑-思维训练营", "这里拥有海量中文思维智力题库，逻辑思维推理题，智商测试试题，赶紧来挑战吧！",
                    HttpCode.URL_SHARE_LINK_DOWN, SHARE_MEDIA.QQ
                )
            }

            override fun onShareQZone() {
                ShareHelper.shareWebPageWithDefaultIcon(
                    mContext as Activity,
                    "CC超级大脑-思维训练营",
                    "这里拥有海量中文思维智力题库，逻辑思维推理题，智商测试试题，赶紧来挑战吧！",
                    HttpCode.URL_SHARE_LINK_DOWN,
                    SHARE_MEDIA.QZONE
                )
            }

            // Identical to the QQ handler except that it targets SHARE_MEDIA.WEIXIN.
            override fun onShareWechat() {
                ShareHelper.shareWebPageWithDefaultIcon(
                    mContext as Activity,
                    "CC超级大脑-思维训练营",
                    "这里拥有海量中文思维智力题库，逻辑思维推理题，智商测试试题，赶紧来挑战吧！",
                    HttpCode.URL_SHARE_LINK_DOWN,
                    SHARE_MEDIA.WEIXIN
                )
            }

            // The WEIXIN_CIRCLE target is the only thing that separates this handler from
            // onShareWechat.
            override fun onShareWeCircle() {
                ShareHelper.shareWebPageWithDefaultIcon(
                    mContext as Activity,
                    "CC超级大脑-思维训练营",
                    "这里拥有海量中文思维智力题库，逻辑思维推理题，智商测试试题，赶紧来挑战吧！",
                    HttpCode.URL_SHARE_LINK_DOWN,
                    SHARE_MEDIA.WEIXIN_CIRCLE
                )
            }
        }
}
