package app.common.callback.title

import android.view.MenuItem

/**
 * What the title bar shows: the title, the left button and the menu resource (0 for none), and
 * what a tap on a menu item does.
 */
class TitleBarConfig(
    val title: String?,
    val type: TitleBar.ButtonType,
    val menuId: Int,
    val onMenuItemClick: (MenuItem?) -> Boolean
)
