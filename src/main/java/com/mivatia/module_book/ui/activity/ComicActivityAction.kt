package com.mivatia.module_book.ui.activity

import state.StateCallback

/** The reader's loading view while it moves to another chapter: [kind] 0 shows it, 1 hides it. */
class ComicActivityAction(private val activity: ComicActivity, private val kind: Int) : StateCallback {
    override fun run() {
        when (kind) {
            0 -> activity.showLoadingPage()
            else -> activity.hideLoadingPage()
        }
    }
}
