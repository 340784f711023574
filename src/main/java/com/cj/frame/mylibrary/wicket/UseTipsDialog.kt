/*
 * Gates use of the app behind a one-time service agreement and privacy policy dialog. show reads a
 * stored flag: once the user has agreed, it calls the listener at once. Otherwise it shows a
 * dialog that cannot be closed by touch or the back key. Agreeing initializes Umeng, stores the
 * flag and calls the listener; declining finishes the activity. The two tip TextViews get
 * clickable spans that open web pages using the activity kept in context.
 */
package com.cj.frame.mylibrary.wicket

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.cj.frame.mylibrary.R
import com.cj.frame.mylibrary.net.HttpCode
import com.cj.frame.mylibrary.utils.Utils
import com.cj.frame.mylibrary.utils.sp.SPUtils
import app.common.navigation.IntentHelper
import app.share.UmengHelper
import app.channel.ChannelUtils
import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.Layer

/**
 * Suppressed because context keeps an activity in a field of a static object.
 */
@SuppressLint("StaticFieldLeak")
object UseTipsDialog {

    /**
     * Written by each show and read by the two spans' onClick; it holds the last activity passed
     * in and is never reset to null.
     */
    var context: Context? = null

    fun show(activity: Activity, onclick: OnAgreementClickListener) {
        context = activity
        val key = "key_is_show_service"
        // The flag defaults to 0. Any non-zero value, or null, skips the dialog; only agreeing
        // writes 1.
        val isShowService = SPUtils.getInstance().get(key, 0)
        if (isShowService == null || isShowService != 0) {
            onclick.OnAgreementClick()
            return
        }
        val builder = AnyLayer.dialog().contentView(R.layout.dialog_use_tips).cancelableOnTouchOutside(false).cancelableOnClickKeyBack(false).backgroundBlurPercent(0.05f).backgroundColorInt(Color.parseColor("#33000000"))
            .onClickToDismiss(Layer.OnClickListener { _, v ->
                if (v.id == R.id.btnAgreement) {
                    UmengHelper.initUmeng(Utils.getAppContext(), false, ChannelUtils.getChannel(Utils.getAppContext(), "default"))
                    SPUtils.getInstance().put(key, 1)
                    onclick.OnAgreementClick()
                } else {
                    // Declining closes the calling activity without calling the listener, and the
                    // flag stays 0, so the dialog appears again on the next show.
                    activity.finish()
                }
            }, R.id.btnAgreement, R.id.btnAgreementNot)
            .bindData(Layer.DataBinder {
                initData(it.getView(R.id.tvTips1), it.getView(R.id.tvTips2))
            })
        builder.show()
    }

    private fun initData(tvTips1: TextView?, tvTips2: TextView?) {
        val textViews = arrayOf(tvTips1, tvTips2)
        textViews.forEach {
            // The !! throws if either view is missing. Both titles must occur in each text,
            // because indexOf would return -1 and setSpan would throw; 6 is the length of each
            // title including its brackets.
            val style = SpannableStringBuilder(it!!.text).apply {
                setSpan(clickableSpanXieyi, it.text.indexOf("《服务协议》"), it.text.indexOf("《服务协议》") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(clickableSpanYinsi, it.text.indexOf("《隐私政策》"), it.text.indexOf("《隐私政策》") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            it.movementMethod = LinkMovementMethod.getInstance()
            it.text = style
            it.highlightColor = Color.TRANSPARENT //设置背景
        }
    }

    /**
     * One span instance is shared by both TextViews; it opens the page for the context set in
     * show.
     */
    private var clickableSpanXieyi: ClickableSpan = object : ClickableSpan() {
        override fun onClick(view: View) {
            IntentHelper.openWebView(context, "服务协议", HttpCode.URL_AGREEMENT)
        }

        override fun updateDrawState(paint: TextPaint) {
            paint.color = Color.parseColor("#1B9EFD")    //设置字体内容颜色
            paint.isUnderlineText = false      //不显示下划线
        }
    }

    private var clickableSpanYinsi: ClickableSpan = object : ClickableSpan() {
        override fun onClick(view: View) {
            IntentHelper.openWebView(context, "隐私政策", HttpCode.URL_PRIVACY)
        }

        override fun updateDrawState(paint: TextPaint) {
            paint.color = Color.parseColor("#1B9EFD")    //设置字体内容颜色
            paint.isUnderlineText = false      //不显示下划线
        }
    }

    interface OnAgreementClickListener {
        fun OnAgreementClick()
    }

}
