package reader

/** One row of the reader's lists: a page image, or the button that opens the chapter before or after. */
sealed class ReaderItem {
    /** Page [number] of [count] of chapter [chapterIndex], loaded from [url]. */
    data class Page(val chapterIndex: Int, val chapterName: String, val number: Int, val count: Int, val url: String) : ReaderItem()

    /** The previous (or, with [isNext], the next) chapter's button; [uuid] is null at the comic's ends. */
    data class PrevNext(val chapterIndex: Int, val uuid: String?, val isNext: Boolean, val label: String) : ReaderItem()
}
