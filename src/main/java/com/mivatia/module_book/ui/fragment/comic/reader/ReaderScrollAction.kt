package com.mivatia.module_book.ui.fragment.comic.reader

import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Run once a reader list has taken a chapter's rows: [kind] 0 goes to the saved reading position
 * when it is in this chapter (else to the first page), 1 goes to the first page.
 */
class ReaderScrollAction(private val screen: ComicReaderScreen, private val kind: Int) : Runnable {
    override fun run() {
        val list = screen.readerList ?: return
        val manager = list.layoutManager as? LinearLayoutManager ?: return
        val saved = screen.readerViewModel.restorePosition
        val current = screen.readerViewModel.currentChapter
        if (kind == 0 && saved != null && current != null && saved.mChapterUUID == current.uuid) {
            screen.readerViewModel.restorePosition = null
            manager.scrollToPositionWithOffset(saved.mChapterPagePosition, saved.mChapterPagePositionOffset)
        } else {
            // Row 0 is the previous-chapter button; row 1 is the first page.
            manager.scrollToPositionWithOffset(if (screen.readerItems.size > 1) 1 else 0, 0)
        }
        list.post { screen.publishPosition() }
    }
}
