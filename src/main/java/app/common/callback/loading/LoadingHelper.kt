package app.common.callback.loading

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.common.callback.title.TitleBar
import app.common.callback.title.TitleBarConfig
import com.cj.frame.mylibrary.R

/**
 * Wraps a content view: the view is replaced in its parent by a vertical container holding an
 * optional title bar above a frame, and the frame holds the content with the loading, error or
 * empty page laid over it. The pages come from the callbacks registered once through
 * [setCallbacks] (in Application.onCreate); each helper creates its own views from them.
 */
class LoadingHelper(private val contentView: View) {

    private val decorView: LinearLayout = LinearLayout(contentView.context)
    private val frame: FrameLayout = FrameLayout(contentView.context)
    private val pageViews = HashMap<LoadingState, View>()
    private val titleConfigs = HashMap<LoadingState, TitleBarConfig>()
    private var titleBar: TitleBar? = null
    private var onReloadListener: (() -> Unit)? = null

    init {
        decorView.orientation = LinearLayout.VERTICAL
        val parent = contentView.parent as ViewGroup?
        if (parent != null) {
            val index = parent.indexOfChild(contentView)
            val params = contentView.layoutParams
            parent.removeView(contentView)
            parent.addView(decorView, index, params)
        }
        decorView.addView(frame, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        frame.addView(contentView, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     * Called when the user taps retry on the error page.
     */
    fun setOnReloadListener(listener: () -> Unit) {
        onReloadListener = listener
    }

    /**
     * Goes back to the loading page. It does not call the reload listener (the listener itself
     * calls this before it loads again).
     */
    fun reload() {
        showState(LoadingState.LOADING)
    }

    fun showLoading() {
        showState(LoadingState.LOADING)
    }

    fun showError() {
        showState(LoadingState.ERROR)
    }

    fun setTitleBarConfig(state: LoadingState, config: TitleBarConfig) {
        titleConfigs[state] = config
    }

    /**
     * TITLE puts the title bar above the page and leaves the page as it is. CONTENT removes the
     * page over the content. LOADING, ERROR and EMPTY lay the registered page over the content;
     * a state with no registered callback shows the content.
     */
    fun showState(state: LoadingState) {
        when (state) {
            LoadingState.TITLE -> showTitleBar()
            LoadingState.CONTENT -> showPage(null)
            else -> showPage(state)
        }
    }

    private fun showTitleBar() {
        val config = titleConfigs[LoadingState.TITLE] ?: return
        val bar = titleBar ?: TitleBar(decorView.context).also {
            titleBar = it
            decorView.addView(it, 0, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        bar.bind(config)
    }

    private fun showPage(state: LoadingState?) {
        val callback = if (state == null) null else callbacks[state]
        var page: View? = null
        if (state != null && callback != null) {
            page = pageViews[state] ?: callback.onCreateView(LayoutInflater.from(frame.context), frame).also {
                callback.onViewCreated(it) { onReloadListener?.invoke() }
                pageViews[state] = it
                frame.addView(it, FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
        }
        for (view in pageViews.values) {
            view.visibility = if (view === page) View.VISIBLE else View.GONE
        }
        contentView.visibility = if (page == null) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Creates the view of one page. A callback is registered once and serves every helper, so it
     * keeps no view of its own.
     */
    abstract class Callback {
        /** Every page of the app is the framework's loading layout, shown in one of its states. */
        open fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View =
            inflater.inflate(R.layout.layout_loading, parent, false)

        /**
         * [retry] runs the helper's reload listener.
         */
        open fun onViewCreated(view: View, retry: () -> Unit) {}
    }

    class Config {
        fun addCallback(state: LoadingState, callback: Callback) {
            callbacks[state] = callback
        }
    }

    companion object {
        private val callbacks = HashMap<LoadingState, Callback>()

        @JvmStatic
        fun setCallbacks(block: (Config) -> Unit) {
            block(Config())
        }
    }
}
