package listener

import throttle.ClickEvent

/** Gets a click that a throttle let through. */
fun interface ClickListener {
    fun onClick(event: ClickEvent)
}

/**
 * Gets the outcome of a throttled event (ComposeUtils doOnEvent): [onAccept] when it got through,
 * [onReject] when it came inside the interval (by default nothing happens then).
 */
fun interface ClickCallback {
    fun onAccept(event: ClickEvent)

    fun onReject(event: ClickEvent) {}
}
