package com.mivatia.module_anime.ui.fragment

import com.mivatia.module_main.ui.fragment.ContainerFragment
import listener.ClickCallback
import throttle.ClickEvent

/**
 * The click callback of a throttled app event on a screen: kind 2 takes the container back to its
 * first page when back is pressed on an inner page.
 */
class FragmentCallback(private val target: Any, private val kind: Int) : ClickCallback {
    override fun onAccept(event: ClickEvent) {
        when (kind) {
            2 -> (target as ContainerFragment).mBinding.viewPager.currentItem = 0
        }
    }
}
