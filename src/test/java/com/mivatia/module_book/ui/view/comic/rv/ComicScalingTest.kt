/*
 * Checks how the comic list zooms and pans inside a Robolectric-hosted activity. A helper inflates
 * the layout and lays it out at a fixed 1000 x 2000 size, so every bound the list computes from
 * its size has known numbers. The tests then drive double taps, scale and pan, and read back
 * scaleX and the view position. Animated changes only land once the main looper's clock is
 * advanced past the animation length.
 */
package com.mivatia.module_book.ui.view.comic.rv

import android.app.Activity
import android.os.Looper
import android.view.View
import app.viewbinding.ComicScalingBinding
import eu.kanade.tachiyomi.ui.reader.viewer.webtoon.WebtoonRecyclerView
import launcher.HostRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(HostRunner::class)
class ComicScalingTest {

    /**
     * Measures with EXACTLY specs and lays the root out at (0, 0)-(1000, 2000) by hand, so the
     * list has a known size without waiting for a layout pass.
     */
    private fun inflateLaidOut(): ComicScalingBinding {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val binding = ComicScalingBinding.inflate(activity.layoutInflater)
        activity.setContentView(binding.root)
        val spec = { px: Int -> View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY) }
        binding.root.measure(spec(1000), spec(2000))
        binding.root.layout(0, 0, 1000, 2000)
        return binding
    }

    @Test
    fun doubleTapZoomAnimatesToScaleAndTranslation() {
        val binding = inflateLaidOut()
        val list = binding.recyclerView
        // The list must be the root's first child for this layout to be the one under test.
        assertSame(list, binding.rootView.getChildAt(0))

        // Tap at (250, 500): zoom 2x keeps that point in place, so x = (500 - 250) * 1, y = (1000 - 500) * 1.
        list.onDoubleTap(250f, 500f)
        assertEquals(1f, list.scaleX, 0f) // nothing moves until the clock runs
        // Idles the looper 100 ms beyond the animation length, so the animation has ended before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(WebtoonRecyclerView.ANIMATION_DURATION + 100))
        assertEquals(2f, list.scaleX, 0f)
        assertEquals(2f, list.scaleY, 0f)
        assertEquals(250f, list.x, 0.01f)
        assertEquals(500f, list.y, 0.01f)

        // A second double tap zooms back out.
        list.onDoubleTap(500f, 1000f)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(WebtoonRecyclerView.ANIMATION_DURATION + 100))
        assertEquals(1f, list.scaleX, 0f)
        assertEquals(0f, list.x, 0.01f)
        assertEquals(0f, list.y, 0.01f)
    }

    @Test
    fun scaleAndPositionAreClampedToTheirBounds() {
        val list = inflateLaidOut().recyclerView
        // Asking for 10x is clamped to MAX_SCALE, the 3x the numbers below assume:
        // getPositionX(5000) stops at 1000, and getPositionY(-5000) stops at -2000.
        list.setScale(10f)
        assertEquals(WebtoonRecyclerView.MAX_SCALE, list.scaleX, 0f)
        // At 3x a 1000 x 2000 list overflows 1000 px on each side and 2000 px above and below.
        assertEquals(1000f, list.getPositionX(5000f), 0f)
        assertEquals(-2000f, list.getPositionY(-5000f), 0f)
        // The pan pushes x far right before scaling below MIN_SCALE; x then reads 0, so the
        // position is clamped again for the smaller scale.
        list.pan(5000f, 0f)
        list.setScale(0.1f)
        assertEquals(WebtoonRecyclerView.MIN_SCALE, list.scaleX, 0f)
        assertEquals(0f, list.x, 0f)
    }
}
