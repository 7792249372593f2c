package com.mivatia.module_main.ui.fragment

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.fragment.app.Fragment
import kotlin.math.abs

/**
 * The gesture listener of the main container (DispatchLambda 22). Kind 0: a horizontal fling
 * on the bottom navigation moves the pager one page left or right.
 */
class ContainerGestureListener(private val kind: Int, private val fragment: Fragment) :
    GestureDetector.SimpleOnGestureListener() {

    override fun onDown(e: MotionEvent): Boolean = true

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        if (kind != 0 || abs(velocityX) <= abs(velocityY)) return false
        val pager = (fragment as ContainerFragment).binding?.viewPager ?: return false
        val count = pager.adapter?.itemCount ?: return false
        val next = if (velocityX < 0) pager.currentItem + 1 else pager.currentItem - 1
        if (next !in 0 until count) return false
        pager.currentItem = next
        return true
    }
}
