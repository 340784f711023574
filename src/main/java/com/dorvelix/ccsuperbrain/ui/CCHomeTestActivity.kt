/*
 * Web screen whose toolbar is transparent at the top of the page and fades in as the page scrolls.
 * open packs the title and url into the launch intent. setupViews registers a JavaScript bridge,
 * starts with the toolbar hidden, and shows the upgrade and login prompts. initListener links
 * toolbar opacity and status bar mode to the scroll offset. It also routes the left toolbar button
 * by LoginInfoStore purchase or VIP state, and onResume uses the same state to relabel that
 * button.
 */
package com.dorvelix.ccsuperbrain.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.common.callback.LoginInfoStore
import app.common.navigation.IntentHelper
import app.pay.WebJsBridge
import com.cj.frame.mylibrary.ui.web.WebViewActivity
import com.cj.frame.mylibrary.utils.DensityUtils
import com.cj.frame.mylibrary.utils.StatusBarUtils
import com.cj.frame.mylibrary.view.CustomWebView
import com.cj.frame.mylibrary.wicket.WicketConfig
import com.dorvelix.ccsuperbrain.R
import com.dorvelix.ccsuperbrain.wicket.LoginTipsDialog

class CCHomeTestActivity : WebViewActivity() {
    companion object {
        @JvmStatic
        fun open(context: Context?, title: String, url: String) {
            // Both values are stored as Serializable extras; setupViews reads the title back with
            // getStringExtra.
            val intent = Intent(context, CCHomeTestActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("title", title)
            bundle.putSerializable("url", url)
            intent.putExtras(bundle)
            context!!.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_test_web_view_home
    }

    override fun isImmersive(): Boolean {
        return true
    }


    override fun setupViews() {
        super.setupViews()
        // The bridge is built with the share container view and registered under the name
        // WebJsBridge.CC_SECRET, only when the base class has a non-null webView.
        if (webView != null) {
            val shared = findViewById<FrameLayout>(R.id.toolbarShare)
            webView.addJavascriptInterface(WebJsBridge(this, shared), WebJsBridge.CC_SECRET)
        }
        StatusBarUtils.setStatusBarMode(this, false)
        findViewById<TextView>(R.id.toolbarTitle).text = intent.getStringExtra("title")
        // mutate() gives this background its own drawable state, so alpha changes do not reach
        // other views sharing the drawable. This starting state matches what onPageTop restores.
        findViewById<LinearLayout>(R.id.toolbar).background.mutate().alpha = 0
        findViewById<TextView>(R.id.toolbarTitle).alpha = 0f
        findViewById<View>(R.id.toolbarLine).visibility = View.GONE
        WicketConfig.upgrade(mContext, false)
        LoginTipsDialog.show(this)
    }

    override fun onResume() {
        super.onResume()
        // The label is recomputed on every resume, so it reflects LoginInfoStore after returning
        // from another screen.
        findViewById<TextView>(R.id.toolTvName).text =
            if (LoginInfoStore.isBuy || LoginInfoStore.isVip) "去首页" else "会员中心";
    }

    override fun initListener() {
        webView.setOnScrollChangeListener(object : CustomWebView.OnScrollChangeListener {
            override fun onPageTop(l: Int, t: Int, oldl: Int, oldt: Int) {
                findViewById<LinearLayout>(R.id.toolbar).background.mutate().alpha = 0
                findViewById<TextView>(R.id.toolbarTitle).alpha = 0f
                findViewById<View>(R.id.toolbarLine).visibility = View.GONE
                StatusBarUtils.setStatusBarMode(this@CCHomeTestActivity, false)
            }

            override fun onPageEnd(l: Int, t: Int, oldl: Int, oldt: Int) {

            }

            // One of three bands is chosen from the previous offset oldt: at or above the top,
            // inside the fade band, or past it.
            override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
                // The toolbar background fades in over the first 170dp of scrolling
                val fadeHeight = DensityUtils.dp2px(170f)
                // At the top the toolbar, title and line are hidden, and the status bar mode is
                // set to false.
                if (oldt <= 0) {
                    findViewById<View>(R.id.toolbarLine).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.toolbar).background.mutate().alpha = 0
                    findViewById<TextView>(R.id.toolbarTitle).alpha = 0f
                    StatusBarUtils.setStatusBarMode(this@CCHomeTestActivity, false)
                } else if (1 <= oldt && fadeHeight > oldt) {
                    findViewById<View>(R.id.toolbarLine).visibility = View.GONE
                    findViewById<TextView>(R.id.toolbarTitle).alpha = 0f
                    // Alpha scales linearly with oldt. With fadeHeight 510 px and oldt 255, the
                    // result is 255/510*255 = 127.5, truncated to 127. The title stays hidden, and
                    // the status bar mode keeps its previous setting in this band.
                    findViewById<LinearLayout>(R.id.toolbar).background.mutate().alpha = (1f * oldt / fadeHeight * 255 * 1f).toInt()
                } else {
                    // From fadeHeight onward the toolbar is fully opaque, the title and bottom
                    // line are shown, and the status bar mode is set to true.
                    findViewById<View>(R.id.toolbarLine).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.toolbar).background.mutate().alpha = 255
                    findViewById<TextView>(R.id.toolbarTitle).alpha = 1f
                    StatusBarUtils.setStatusBarMode(this@CCHomeTestActivity, true)
                }
            }
        })
        findViewById<FrameLayout>(R.id.toolLeft).setOnClickListener {
            // This uses the same test as onResume, so the action matches the label. Buyers or VIPs
            // restart to main; everyone else opens the member screen.
            if (LoginInfoStore.isBuy || LoginInfoStore.isVip) IntentHelper.restartToMain(this)
            else IntentHelper.openMember2Activity(this)
        }
    }
}
