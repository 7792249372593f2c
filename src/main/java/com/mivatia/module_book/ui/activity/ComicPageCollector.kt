package com.mivatia.module_book.ui.activity

import kotlinx.coroutines.flow.FlowCollector
import reader.ReaderPosition

/** Gets the page being read ([kind] 1: shows it in the reader's bar). */
class ComicPageCollector(private val activity: ComicActivity, private val kind: Int) : FlowCollector<ReaderPosition> {
    override suspend fun emit(value: ReaderPosition) {
        when (kind) {
            else -> activity.showPageInfo(value)
        }
    }
}
