/*
 * Helpers that act on views: one turns the first match of a keyword in a TextView's text into a
 * colored, underline-free clickable span, and the other plays the shake animation resource on a
 * view. Both keep no state and are called directly on the object.
 */
package com.cj.frame.mylibrary.utils

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.cj.frame.mylibrary.R

object ViewUtils {

    /**
     * 设置TextView指定字体的显示颜色
     */
    fun setTextViewColor(
        textView: TextView,
        keyword: String,
        color: String,
        onClickListener: View.OnClickListener? = null
    ) {
        // Only the first occurrence of keyword is styled. The keyword must occur in the text, or
        // indexOf returns -1 and setSpan throws.
        val style = SpannableStringBuilder(textView.text)
        // The span passes clicks on to the optional listener; with no listener the keyword is
        // still colored, but a tap does nothing.
        style.setSpan(object : ClickableSpan() {

            override fun onClick(view: View) {
                onClickListener?.onClick(view)
            }

            override fun updateDrawState(paint: TextPaint) {
                // parseColor throws for a string it cannot parse, so color should be a form such
                // as "#RRGGBB".
                paint.color = Color.parseColor(color)    //设置字体内容颜色
                paint.isUnderlineText = false      //不显示下划线
            }
        }, textView.text.indexOf(keyword), textView.text.indexOf(keyword) + keyword.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod the span is drawn but taps never reach onClick; the
        // transparent highlight hides the pressed background.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.text = style
        textView.highlightColor = Color.TRANSPARENT
    }

    fun shake(view: View) {
        val shake = AnimationUtils.loadAnimation(Utils.getAppContext(), R.anim.shake)//加载动画资源文件
        view.startAnimation(shake)
    }

}
