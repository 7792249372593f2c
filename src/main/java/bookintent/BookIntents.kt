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
class GetComicPage : BookIntent()

/** Preloads the pages of a neighbouring chapter. */
class ComicPreload : BookIntent()

/** Moves the reader to another chapter. */
class ComicChapterUpdate : BookIntent()

/** Asks for a novel's info. */
class GetNovelInfo : BookIntent()

/** Asks for a novel's chapters. */
class GetNovelChapters : BookIntent()

/** Asks for a novel's browse history (the last chapter read). */
class NovelBrowseHistory : BookIntent()

/** Subscribes to or unsubscribes from a novel. */
class NovelSubscribe : BookIntent()
