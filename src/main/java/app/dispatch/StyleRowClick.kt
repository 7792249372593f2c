package app.dispatch

import androidx.appcompat.app.AppCompatDelegate
import style.StyleItem
import styleui.StyleClick

/**
 * The click of a theme row. Kind 15: the theme screen's dark-mode switch sets the app's night mode.
 */
class StyleRowClick(private val kind: Int, private val target: Any) : StyleClick {
    override fun onClick(item: StyleItem, checked: Boolean) {
        when (kind) {
            15 -> AppCompatDelegate.setDefaultNightMode(
                if (checked) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
            )
        }
    }
}
