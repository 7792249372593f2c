/*
 * Checks that ThrottledClickHandler with a 500 ms ClickThrottle runs the action on the first click
 * and drops a second click made right after it. After the main looper's clock moves 500 ms, the
 * next click gets through.
 */
package com.mivatia.base

import android.os.Looper
import android.view.View
import handler.ThrottledClickHandler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import throttle.ClickThrottle
import java.time.Duration

/** A second click inside the throttle's interval is dropped; one after it gets through. */
@RunWith(RobolectricTestRunner::class)
class ClickThrottleTest {
    @Test
    fun secondClickInsideIntervalIsDropped() {
        val view = View(RuntimeEnvironment.getApplication())
        var clicks = 0
        view.setOnClickListener(ThrottledClickHandler({ clicks++ }, ClickThrottle(500L), view, null, 1))

        view.performClick()
        view.performClick()
        assertEquals(1, clicks)

        // Time moves only through the main looper here, so the throttle is expected to read
        // Robolectric's clock rather than real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        view.performClick()
        assertEquals(2, clicks)
    }
}
