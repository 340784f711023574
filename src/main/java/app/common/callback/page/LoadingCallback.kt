/*
 * Turns the shared loading layout into its spinner-only form, once per helper when the view is
 * created.
 */
package app.common.callback.page

import android.view.View
import app.common.callback.loading.LoadingHelper
import com.cj.frame.mylibrary.R

/**
 * The loading page: the framework's loading layout with its spinner showing.
 */
class LoadingCallback : LoadingHelper.Callback() {

    /**
     * Each other element is hidden explicitly, since the layout is the same one the error and
     * empty pages use.
     */
    override fun onViewCreated(view: View, retry: () -> Unit) {
        view.findViewById<View>(R.id.loading).visibility = View.VISIBLE
        view.findViewById<View>(R.id.load_stutes).visibility = View.GONE
        view.findViewById<View>(R.id.load_msg).visibility = View.GONE
        view.findViewById<View>(R.id.btn_retry).visibility = View.GONE
    }
}
