package com.mivatia.module_book.ui.viewmodel

import androidx.lifecycle.viewModelScope
import bookintent.ComicChapterUpdate
import bookintent.ComicPreload
import bookintent.GetComicPage
import com.mivatia.base.ui.viewmodel.ViewStateException
import com.mivatia.base.ui.viewmodel.mvi.MviIntent
import com.mivatia.base.ui.viewmodel.mvi.MviReducer
import com.mivatia.base.ui.viewmodel.mvi.MviViewModel
import com.mivatia.module_book.api.ReaderApi
import intent.ChapterPageIntent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import reader.ChapterPages
import reader.ReaderPosition
import state.ErrorState
import state.ResultState

/**
 * The comic reader's MVI view model (one per ComicActivity, shared with its reader fragments):
 * loads a chapter's pages ([GetComicPage]; [ComicChapterUpdate] when the reader moves to another
 * chapter with the loading view; [ChapterPageIntent] picks one of the two), preloads the next
 * chapter ([ComicPreload]) and publishes the page being read ([pageFlow]).
 */
class BookPageViewModel(private val api: ReaderApi) : MviViewModel() {

    /** The path word of the comic being read. */
    var pathword: String = ""

    private val position = MutableStateFlow<ReaderPosition?>(null)

    /** The page being read, each time it changes. */
    val pageFlow: Flow<ReaderPosition>? = position.filterNotNull()

    /** Chapters loaded ahead of time, by uuid; taken out when the reader moves to them. */
    private val preloaded = HashMap<String, ChapterPages>()

    /** Publishes the page being read. */
    fun updatePosition(value: ReaderPosition) {
        position.value = value
    }

    override fun dispatch(intent: MviIntent) {
        when (intent) {
            is ChapterPageIntent -> dispatch(
                if (intent.showLoading) ComicChapterUpdate(intent.pathword, intent.uuid, intent.isNext)
                else GetComicPage(intent.pathword, intent.uuid)
            )
            is GetComicPage -> launchFlow(intent, chapter(intent.pathWord, intent.uuid), MviReducer { value ->
                intent.apply { result = value as ChapterPages }
            })
            is ComicChapterUpdate -> {
                val job = launchFlow(intent, chapter(intent.pathWord, intent.uuid), MviReducer { value ->
                    intent.apply { result = value as ChapterPages }
                })
                // A failed move also ends, so the screen can hide its loading view.
                viewModelScope.launch {
                    job.join()
                    if (intent.mViewState is ErrorState) {
                        intent.mViewState = ResultState
                        emitOutput(intent, 0L)
                    }
                }
            }
            is ComicPreload -> if (!preloaded.containsKey(intent.uuid)) {
                launchFlow(intent, fetch(intent.pathWord, intent.uuid), MviReducer { value ->
                    val pages = value as ChapterPages
                    preloaded[pages.uuid] = pages
                    intent.apply { result = pages }
                })
            }
            else -> {}
        }
    }

    /** The chapter [uuid], preloaded or fetched; once it is there, the next chapter is preloaded. */
    private fun chapter(pathWord: String, uuid: String): Flow<ChapterPages> {
        val ready = preloaded.remove(uuid)
        val flow = if (ready != null) flowOf(ready) else fetch(pathWord, uuid)
        return flow.map { pages ->
            val next = pages.next
            if (!next.isNullOrEmpty()) dispatch(ComicPreload(pathWord, next))
            pages
        }
    }

    private fun fetch(pathWord: String, uuid: String): Flow<ChapterPages> =
        api.getChapterPages(pathWord, uuid).map { resp ->
            val results = resp.mResults
            if (resp.mCode != 200 || results == null) {
                throw ViewStateException(resp.mMessage ?: "chapter $uuid not found", null)
            }
            val chapter = results.chapter
            ChapterPages(
                comicName = results.comic?.name ?: "",
                pathWord = chapter.comicPathWord,
                comicId = chapter.comicId,
                uuid = chapter.uuid,
                name = chapter.name,
                index = chapter.index,
                prev = chapter.prev,
                next = chapter.next,
                urls = chapter.contents.map { it.url },
            )
        }
}
