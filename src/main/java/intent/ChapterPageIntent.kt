package intent

import bookintent.BookIntent

/**
 * Asks the reader for the chapter [uuid] of comic [pathword], the next one when [isNext] and the
 * previous one otherwise; [showLoading] shows the loading view while it loads.
 */
class ChapterPageIntent(
    val pathword: String,
    val uuid: String,
    val isNext: Boolean,
    val showLoading: Boolean = false,
) : BookIntent()
