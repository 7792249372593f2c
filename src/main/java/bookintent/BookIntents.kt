package bookintent

import com.mivatia.base.ui.viewmodel.mvi.BaseMviIntent

/** The intents of the comic and novel screens (info, chapters, reader). */
abstract class BookIntent : BaseMviIntent()

/** Asks for a comic's info. */
class GetComicInfo(val pathWord: String) : BookIntent() { var result: com.mivatia.module_book.model.resp.comic_info.ComicInfoResp? = null }

/** Asks for a comic's chapters. */
class GetComicChapters(val pathWord: String) : BookIntent() { var result: com.mivatia.module_book.model.resp.comic_chapter.ComicChapterResp? = null }

/** Asks for a comic's browse history (the last chapter read). */
class ComicBrowseHistory(val pathWord: String) : BookIntent() { var result: com.mivatia.module_book.model.resp.query.BookQueryResp? = null }

/** Subscribes to or unsubscribes from a comic. */
class ComicSubscribe(val comicId: String, val subscribe: Boolean) : BookIntent()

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
class GetNovelInfo(val pathWord: String) : BookIntent() { var result: com.mivatia.module_book.model.resp.novel_info.NovelInfoResp? = null }

/** Asks for a novel's chapters. */
class GetNovelChapters(val pathWord: String) : BookIntent() { var result: com.mivatia.module_book.model.resp.novel_chapter.NovelChapterResp? = null }

/** Asks for a novel's browse history (the last chapter read). */
class NovelBrowseHistory(val pathWord: String) : BookIntent() { var result: com.mivatia.module_book.model.resp.query.BookQueryResp? = null }

/** Subscribes to or unsubscribes from a novel. */
class NovelSubscribe(val novelId: String, val subscribe: Boolean) : BookIntent()
