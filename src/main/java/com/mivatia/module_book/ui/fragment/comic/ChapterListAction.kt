package com.mivatia.module_book.ui.fragment.comic

import com.mivatia.base.tools.extensions.toast
import com.mivatia.module_book.R
import com.mivatia.module_book.ui.fragment.InfoFragment
import com.mivatia.module_book.ui.fragment.novel.NovelInfoFragment
import state.ErrorStateCallback
import state.StateCallback

/**
 * The chapter-list callback of an info screen: [kind] 0 the comic screen, 4 the novel screen. It
 * runs once a page of chapters is in the list and shows the message when loading them fails.
 */
class ChapterListAction(private val kind: Int, private val fragment: InfoFragment) : StateCallback, ErrorStateCallback {
    override fun run() {
        when (kind) {
            0 -> (fragment as ComicInfoFragment).onChaptersShown()
            else -> (fragment as NovelInfoFragment).onChaptersShown()
        }
    }

    override fun onError(code: Int, msg: String?) {
        if (fragment.isAdded) toast(fragment.getString(R.string.book_info_failed, msg.orEmpty()))
    }
}
