package com.mivatia.mangax.copymanga

import throttle.ClickThrottle

/** App-wide state: [backPressThrottle] throttles the container's back presses on its inner pages. */
object AppState {
    val backPressThrottle = ClickThrottle(2000L)
}
