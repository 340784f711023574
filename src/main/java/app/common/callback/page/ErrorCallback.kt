package app.common.callback.page

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.callback.loading.LoadingHelper
import com.cj.frame.mylibrary.R

/**
 * The error page: the framework's loading layout with the error image, message and retry button;
 * retry runs the helper's reload listener.
 */
class ErrorCallback : LoadingHelper.Callback() {

    override fun onViewCreated(view: View, retry: () -> Unit) {
        view.findViewById<View>(R.id.loading).visibility = View.GONE
        view.findViewById<ImageView>(R.id.load_stutes).apply {
            visibility = View.VISIBLE
            setImageResource(R.mipmap.load_net_error)
        }
        view.findViewById<TextView>(R.id.load_msg).apply {
            visibility = View.VISIBLE
            text = "网络连接失败，请重试"
        }
        view.findViewById<View>(R.id.btn_retry).apply {
            visibility = View.VISIBLE
            setOnClickListener { retry() }
        }
    }
}
