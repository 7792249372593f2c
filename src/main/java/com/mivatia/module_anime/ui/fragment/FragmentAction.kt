package com.mivatia.module_anime.ui.fragment

import com.mivatia.base.ui.fragment.BaseFragment
import com.mivatia.module_main.ui.fragment.HistoryFragment
import state.StateCallback

/**
 * A view-state callback on a screen: kinds 2, 3 and 9 show its loading indicator (a book's
 * browse history, the account info), 0, 4 and 5 hide it once the work has ended (anime info,
 * comic and novel search), 7 shows the loaded browse history.
 */
class FragmentAction(private val fragment: Any, private val kind: Int) : StateCallback {
    override fun run() {
        when (kind) {
            2, 3, 9 -> (fragment as BaseFragment<*>).showLoading()
            7 -> (fragment as HistoryFragment).onHistoryLoaded()
            else -> (fragment as BaseFragment<*>).hideLoading()
        }
    }
}
