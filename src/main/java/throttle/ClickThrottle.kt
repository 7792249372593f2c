package throttle

import android.os.SystemClock
import listener.ClickCallback

/** One click that got through (or was held back by) a [ClickThrottle]: what was clicked, a message, and when. */
class ClickEvent(val source: Any, val message: Any?, val time: Long)

/**
 * A click throttle: a click is let through only when at least [interval] ms have passed since the
 * last click it let through; clicks inside the interval are dropped. The first click always passes.
 */
class ClickThrottle(var interval: Long) {

    /** The uptime of the last click let through, or -1 before the first. */
    private var lastTime = -1L

    /**
     * The event for a click on [source] when [throttle]'s interval has passed (its clock then
     * restarts), or null when the click falls inside the interval.
     */
    fun obtainEvent(source: Any, message: Any?, throttle: ClickThrottle): ClickEvent? {
        val now = SystemClock.uptimeMillis()
        if (throttle.lastTime >= 0 && now - throttle.lastTime < throttle.interval) return null
        throttle.lastTime = now
        return ClickEvent(source, message, now)
    }

    /**
     * Throttles one event from [source] by [throttle]: [ClickCallback.onAccept] when it passes,
     * [ClickCallback.onReject] when it falls inside the interval.
     */
    fun dispatch(source: Any, throttle: ClickThrottle, callback: ClickCallback) {
        val event = obtainEvent(source, null, throttle)
        if (event != null) callback.onAccept(event) else callback.onReject(ClickEvent(source, null, SystemClock.uptimeMillis()))
    }

    companion object {
        /** The interval of the shared throttle, in ms. */
        const val GLOBAL_INTERVAL = 1000L

        private val global = ClickThrottle(GLOBAL_INTERVAL)

        /** The throttle shared by every click that has none of its own. */
        @JvmStatic
        fun global(): ClickThrottle = global
    }
}
