package app.common.callback.title

import android.app.Activity
import android.content.Context
import android.widget.Toolbar

/**
 * The title bar a LoadingHelper puts above its page, drawn from a [TitleBarConfig]: the title,
 * a back button that finishes the activity, and the menu items.
 */
class TitleBar(context: Context) : Toolbar(context) {

    enum class ButtonType {
        NONE, BACK
    }

    fun bind(config: TitleBarConfig) {
        title = config.title ?: ""
        if (config.type == ButtonType.BACK) {
            val attrs = context.obtainStyledAttributes(intArrayOf(android.R.attr.homeAsUpIndicator))
            navigationIcon = attrs.getDrawable(0)
            attrs.recycle()
            navigationContentDescription = "返回"
            setNavigationOnClickListener { (context as? Activity)?.finish() }
        } else {
            navigationIcon = null
            setNavigationOnClickListener(null)
        }
        menu.clear()
        if (config.menuId != 0) inflateMenu(config.menuId)
        setOnMenuItemClickListener { item -> config.onMenuItemClick(item) }
    }
}
