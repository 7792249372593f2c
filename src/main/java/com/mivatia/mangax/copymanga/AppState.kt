package com.mivatia.mangax.copymanga

import throttle.ClickThrottle

/** App-wide state: [event] throttles the container's back presses on its inner pages. */
object AppState {
    val event = ClickThrottle(2000L)
}
