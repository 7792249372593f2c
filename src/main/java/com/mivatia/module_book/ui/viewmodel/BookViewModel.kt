package com.mivatia.module_book.ui.viewmodel

import bookintent.ComicBrowseHistory
import bookintent.ComicSubscribe
import bookintent.GetComicChapters
import bookintent.GetComicInfo
import bookintent.GetNovelChapters
import bookintent.GetNovelInfo
import bookintent.NovelBrowseHistory
import bookintent.NovelSubscribe
import com.mivatia.base.ui.viewmodel.ViewStateException
import com.mivatia.base.ui.viewmodel.mvi.MviIntent
import com.mivatia.base.ui.viewmodel.mvi.MviViewModel
import com.mivatia.mangax.copymanga.resp.BaseResultResp
import com.mivatia.module_book.api.BookInfoApi
import com.mivatia.module_book.model.resp.comic_chapter.ComicChapterResp
import com.mivatia.module_book.model.resp.comic_info.ComicInfoResp
import com.mivatia.module_book.model.resp.novel_chapter.NovelChapterResp
import com.mivatia.module_book.model.resp.novel_info.NovelInfoResp
import com.mivatia.module_book.model.resp.query.BookQueryResp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * The view model of the comic and novel info screens: takes the book intents, calls [api] and
 * puts each intent out again with its result. Chapters come page by page, one intent per page.
 */
class BookViewModel(private val api: BookInfoApi) : MviViewModel() {

    override fun dispatch(intent: MviIntent) {
        when (intent) {
            is GetComicInfo -> launchFlow(intent, api.getComicInfo(intent.pathWord).map { results(it) }.flowOn(Dispatchers.IO)) {
                GetComicInfo(intent.pathWord).apply { result = it as ComicInfoResp }
            }
            is GetComicChapters -> launchFlow(intent, allPages({ offset -> results(api.getComicChapters(intent.pathWord, offset, PAGE_SIZE).first()) }, { it.mList.size to it.mTotal })) {
                GetComicChapters(intent.pathWord).apply { result = it as ComicChapterResp }
            }
            is ComicBrowseHistory -> launchFlow(intent, api.getComicQuery(intent.pathWord).map { results(it) }.flowOn(Dispatchers.IO)) {
                ComicBrowseHistory(intent.pathWord).apply { result = it as BookQueryResp }
            }
            is ComicSubscribe -> launchFlow(intent, api.subscribeComic(intent.comicId, if (intent.subscribe) 1 else 0).map { checked(it) }.flowOn(Dispatchers.IO)) {
                ComicSubscribe(intent.comicId, intent.subscribe)
            }
            is GetNovelInfo -> launchFlow(intent, api.getNovelInfo(intent.pathWord).map { results(it) }.flowOn(Dispatchers.IO)) {
                GetNovelInfo(intent.pathWord).apply { result = it as NovelInfoResp }
            }
            is GetNovelChapters -> launchFlow(intent, allPages({ offset -> results(api.getNovelChapters(intent.pathWord, offset, PAGE_SIZE).first()) }, { it.mList.size to it.mTotal })) {
                GetNovelChapters(intent.pathWord).apply { result = it as NovelChapterResp }
            }
            is NovelBrowseHistory -> launchFlow(intent, api.getNovelQuery(intent.pathWord).map { results(it) }.flowOn(Dispatchers.IO)) {
                NovelBrowseHistory(intent.pathWord).apply { result = it as BookQueryResp }
            }
            is NovelSubscribe -> launchFlow(intent, api.subscribeNovel(intent.novelId, if (intent.subscribe) 1 else 0).map { checked(it) }.flowOn(Dispatchers.IO)) {
                NovelSubscribe(intent.novelId, intent.subscribe)
            }
        }
    }

    /**
     * Emits every page [load] gives for an offset, from 0 on, until [count] (rows in the page to
     * the total the page names) says the total is reached or a page comes back empty.
     */
    private fun <T> allPages(load: suspend (Int) -> T, count: (T) -> Pair<Int, Int>): Flow<T> = flow {
        var offset = 0
        while (true) {
            val page = load(offset)
            emit(page)
            val (size, total) = count(page)
            offset += size
            if (size == 0 || offset >= total) break
        }
    }.flowOn(Dispatchers.IO)

    /** The results of an answer, or a failure with the server's message when it has none or a code other than 200. */
    private fun <T> results(resp: BaseResultResp<T>): T {
        val results = checked(resp).mResults
        return results ?: throw ViewStateException(resp.mMessage ?: "empty answer", null)
    }

    /** The answer itself when its code is 200, else a failure with the server's message. */
    private fun <T> checked(resp: BaseResultResp<T>): BaseResultResp<T> {
        if (resp.mCode != 200) throw ViewStateException(resp.mMessage ?: "code ${resp.mCode}", null)
        return resp
    }

    private companion object {
        /** Chapters asked for per page. */
        const val PAGE_SIZE = 100
    }
}
