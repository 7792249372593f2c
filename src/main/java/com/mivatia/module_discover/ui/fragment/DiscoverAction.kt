package com.mivatia.module_discover.ui.fragment

import com.mivatia.base.tools.extensions.toast
import state.ErrorStateCallback
import state.StateCallback

/**
 * A view-state callback of the discover page (TaskDispatcher type 8): kind 0 ends the filters
 * load, 1 shows the loaded filters; 3 shows the error of the filters, 4 that of the comic list.
 */
class DiscoverAction(private val fragment: DiscoverComicFragment, private val kind: Int) : StateCallback, ErrorStateCallback {
    override fun run() {
        when (kind) {
            0 -> fragment.binding?.refreshLayout?.finishRefresh()
            1 -> fragment.onComicTags()
        }
    }

    override fun onError(code: Int, msg: String?) {
        if (kind == 4) fragment.binding?.refreshLayout?.finishRefresh()
        toast(msg ?: fragment.getString(com.mivatia.copymanga.R.string.unknown))
    }
}
