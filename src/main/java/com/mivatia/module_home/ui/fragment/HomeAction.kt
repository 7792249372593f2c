package com.mivatia.module_home.ui.fragment

import com.mivatia.base.tools.extensions.toast
import state.ErrorStateCallback
import state.StateCallback

/**
 * A view-state callback of the home page (TaskDispatcher type 9): kind 0 ends the home page load,
 * 1 shows the loaded page, 2 the other set of recommendations; 7 and 8 show the error of the
 * page load and of the recommendations.
 */
class HomeAction(private val fragment: NewHomeFragment, private val kind: Int) : StateCallback, ErrorStateCallback {
    override fun run() {
        when (kind) {
            0 -> fragment.onHomeLoadEnded()
            1 -> fragment.showHomePage()
            2 -> fragment.showRecommend()
        }
    }

    override fun onError(code: Int, msg: String?) {
        toast(msg ?: fragment.getString(com.mivatia.copymanga.R.string.unknown))
    }
}
