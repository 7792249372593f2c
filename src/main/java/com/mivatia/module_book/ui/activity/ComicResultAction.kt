package com.mivatia.module_book.ui.activity

import bookintent.BookIntent
import bookintent.ComicChapterUpdate
import bookintent.GetComicPage
import state.StateCallback

/**
 * A loaded chapter reaching the reader: the first chapter ([GetComicPage]) sets the reader up, a
 * chapter moved to ([ComicChapterUpdate]) is put on show.
 */
class ComicResultAction private constructor(
    private val activity: ComicActivity,
    private val intent: BookIntent,
) : StateCallback {

    constructor(intent: GetComicPage, activity: ComicActivity) : this(activity, intent as BookIntent)

    constructor(activity: ComicActivity, intent: ComicChapterUpdate) : this(activity, intent as BookIntent)

    override fun run() {
        when (val loaded = intent) {
            is GetComicPage -> activity.onFirstChapter(loaded.result)
            is ComicChapterUpdate -> loaded.result?.let { activity.readerViewModel.showChapter(it) }
            else -> {}
        }
    }
}
