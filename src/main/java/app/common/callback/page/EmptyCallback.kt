/*
 * Runs once per helper, right after the page view is inflated; the helper keeps and reuses that
 * view, so these settings hold every later time its state is shown.
 */
package app.common.callback.page

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.callback.loading.LoadingHelper
import com.cj.frame.mylibrary.R

/**
 * The empty page: the framework's loading layout with the empty image and message, no retry.
 */
class EmptyCallback : LoadingHelper.Callback() {

    /**
     * The retry argument goes unused and the button is hidden, so this page gives no way to
     * reload.
     */
    override fun onViewCreated(view: View, retry: () -> Unit) {
        view.findViewById<View>(R.id.loading).visibility = View.GONE
        view.findViewById<ImageView>(R.id.load_stutes).apply {
            visibility = View.VISIBLE
            setImageResource(R.mipmap.icon_empty)
        }
        view.findViewById<TextView>(R.id.load_msg).apply {
            visibility = View.VISIBLE
            text = "暂无内容"
        }
        view.findViewById<View>(R.id.btn_retry).visibility = View.GONE
    }
}
