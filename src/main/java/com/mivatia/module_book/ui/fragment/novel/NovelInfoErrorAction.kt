package com.mivatia.module_book.ui.fragment.novel

import com.mivatia.base.tools.extensions.toast
import com.mivatia.module_book.R
import state.StateCallback

/**
 * Runs (after the loading indicator is hidden) when the signed-in user's record of a novel could
 * not be loaded: says so; the chapters stay usable.
 */
class NovelInfoErrorAction(private val fragment: NovelInfoFragment) : StateCallback {
    override fun run() {
        if (fragment.isAdded) toast(fragment.getString(R.string.book_history_failed))
    }
}
