package bookintent

import com.mivatia.base.ui.viewmodel.mvi.BaseMviIntent

/** The intents of the comic and novel screens (info, chapters, reader). */
abstract class BookIntent : BaseMviIntent()

/** Asks for a comic's info. */
class GetComicInfo : BookIntent()

/** Asks for a comic's chapters. */
class GetComicChapters : BookIntent()

/** Asks for a comic's browse history (the last chapter read). */
class ComicBrowseHistory : BookIntent()

/** Subscribes to or unsubscribes from a comic. */
class ComicSubscribe : BookIntent()

/** Asks for the pages of a comic chapter for the reader. */
class GetComicPage(val pathWord: String, val uuid: String) : BookIntent() {
    var result: reader.ChapterPages? = null
}

/** Preloads the pages of a neighbouring chapter. */
class ComicPreload(val pathWord: String, val uuid: String) : BookIntent() {
    var result: reader.ChapterPages? = null
}

/** Moves the reader to another chapter. */
class ComicChapterUpdate(val pathWord: String, val uuid: String, val isNext: Boolean) : BookIntent() {
    var result: reader.ChapterPages? = null
}

/** Asks for a novel's info. */
class GetNovelInfo : BookIntent()

/** Asks for a novel's chapters. */
class GetNovelChapters : BookIntent()

/** Asks for a novel's browse history (the last chapter read). */
class NovelBrowseHistory : BookIntent()

/** Subscribes to or unsubscribes from a novel. */
class NovelSubscribe : BookIntent()
