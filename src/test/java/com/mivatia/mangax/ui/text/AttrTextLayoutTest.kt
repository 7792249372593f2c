package com.mivatia.mangax.ui.text

import android.app.Activity
import android.os.Looper
import android.view.View
import launcher.HostRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(HostRunner::class)
class AttrTextLayoutTest {
    private fun shown(layout: AttrTextLayout): String =
        layout.views.single { it.visibility == View.VISIBLE }.mText

    @Test
    fun marqueeShowsTheNextText() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val layout = AttrTextLayout(activity)
        layout.textList = listOf("one", "two", "three")
        activity.setContentView(layout)
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        // Both views reported: text 0 is revealed, the swap to text 1 waits for delay (1000 ms).
        assertEquals("one", shown(layout))

        // Wait plus one slide of 1000 ms: the views have swapped and text 1 is shown.
        looper.idleFor(Duration.ofMillis(2100))
        assertEquals("two", shown(layout))
        assertEquals(0f, layout.views.single { it.visibility == View.VISIBLE }.translationX)

        layout.mTextAnimationMode = 3
        looper.idleFor(Duration.ofMillis(2100))
        assertEquals("three", shown(layout))
        looper.idleFor(Duration.ofMillis(2100))
        assertEquals("one", shown(layout))
    }
}
