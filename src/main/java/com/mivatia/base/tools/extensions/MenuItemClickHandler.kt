package com.mivatia.base.tools.extensions

import android.view.MenuItem
import listener.ClickListener
import throttle.ClickThrottle

/**
 * A menu-item click listener that passes a click on to [listener] only when [throttle] lets it
 * through; [message] goes with the event.
 */
class MenuItemClickHandler(
    private val listener: ClickListener,
    private val throttle: ClickThrottle,
    private val item: MenuItem,
    private val message: Any?,
) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        throttle.obtainEvent(item, message, throttle)?.let { listener.onClick(it) }
        return true
    }
}
