/*
 * Shows a web page under a toolbar that starts transparent and fades in as the page scrolls down.
 * launch passes the title, the URL and whether the back button shows as extras. The base
 * WebViewActivity then calls setupToolbar, which registers the JavaScript bridge and sets the
 * transparent starting state. It also calls initListener, which turns each scroll change into
 * toolbar alpha, title and divider visibility, and status bar mode.
 */
package com.dorvelix.ccsuperbrain.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.pay.WebJsBridge
import com.cj.frame.mylibrary.ui.web.WebViewActivity
import com.cj.frame.mylibrary.utils.DensityUtils
import com.cj.frame.mylibrary.utils.StatusBarUtils
import com.cj.frame.mylibrary.view.CustomWebView
import com.dorvelix.ccsuperbrain.R
import kotlin.jvm.JvmStatic

class CCTestActivity: WebViewActivity() {
    companion object{
        @JvmStatic
        fun launch(
            context: Context?,
            title: String,
            url: String,
            show: Boolean? = true
        ) {
            val intent = Intent(context, CCTestActivity::class.java)
            val mBundle = Bundle()
            mBundle.putSerializable("title", title)
            mBundle.putSerializable("url", url)
            // A null show becomes a null entry, for which getBooleanExtra returns its true
            // default, so the back button shows unless false is passed.
            mBundle.putSerializable("showLeft", show)
            intent.putExtras(mBundle)
            context!!.startActivity(intent)
        }

    }

    override fun isTitleBarEnabled(): Boolean {
        return true
    }

    override fun setupToolbar() {
        super.setupToolbar()
        // The bridge gets the toolbarShare container and is registered under the name held in
        // WebJsBridge.CC_SECRET; with a null webView the ?. call skips registration.
        webView?.addJavascriptInterface(WebJsBridge(this,findViewById<FrameLayout>(R.id.toolbarShare)),WebJsBridge.CC_SECRET)
        StatusBarUtils.setStatusBarMode(this,false)
        findViewById<TextView>(R.id.toolbarTitle).text = intent.getStringExtra("title")
        // mutate() gives this background its own state, so changing alpha leaves other views that
        // use the same drawable untouched.
        findViewById<LinearLayout>(R.id.toolbar).background.mutate().alpha = 0
        findViewById<TextView>(R.id.toolbarTitle).alpha = 0f
        findViewById<View>(R.id.toolbarLine).visibility = View.GONE
        findViewById<FrameLayout>(R.id.toolbarBack).visibility = if(intent.getBooleanExtra("showLeft",true)) View.VISIBLE else View.GONE
    }

    override fun initListener() {
        webView.setOnScrollChangeListener(object : CustomWebView.OnScrollChangeListener {
            override fun onPageTop(l: Int, t: Int, oldl: Int, oldt: Int) {
                findViewById<LinearLayout>(R.id.toolbar).getBackground().mutate().alpha = 0
                findViewById<TextView>(R.id.toolbarTitle).alpha = 0f
                findViewById<View>(R.id.toolbarLine).visibility = View.GONE
                StatusBarUtils.setStatusBarMode(this@CCTestActivity,false)
            }

            override fun onPageEnd(l: Int, t: Int, oldl: Int, oldt: Int) {
            }

            override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
                // The toolbar fades in over the first 170dp of scrolling
                val fadeHeight = DensityUtils.dp2px(170f)
                // Bands are chosen from oldt, the previous offset, not t; zero or negative offsets
                // count as the top.
                if (oldt <= 0) {
                    findViewById<View>(R.id.toolbarLine).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.toolbar).getBackground().mutate().alpha = 0
                    findViewById<TextView>(R.id.toolbarTitle).alpha = 0f
                    StatusBarUtils.setStatusBarMode(this@CCTestActivity,false)
                } else if (1 <= oldt && oldt < fadeHeight) {
                    findViewById<View>(R.id.toolbarLine).visibility = View.GONE
                    findViewById<TextView>(R.id.toolbarTitle).alpha = 0f
                    findViewById<LinearLayout>(R.id.toolbar).getBackground().mutate()
                        .setAlpha(((oldt * 1f / fadeHeight * 1f) * 255).toInt())
                } else {
                    // From fadeHeight on, the toolbar is opaque, the divider and title show, and
                    // the status bar mode switches to true.
                    findViewById<View>(R.id.toolbarLine).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.toolbar).getBackground().mutate()
                        .setAlpha(255)
                    findViewById<TextView>(R.id.toolbarTitle).alpha = 1f
                    StatusBarUtils.setStatusBarMode(this@CCTestActivity,true)
                }
            }
        })

        findViewById<FrameLayout>(R.id.toolbarBack).setOnClickListener {
            finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_test_web_view
    }


}
