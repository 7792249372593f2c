package com.mivatia.module_home.viewmodel

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.mivatia.base.ui.viewmodel.mvi.MviIntent
import com.mivatia.base.ui.viewmodel.mvi.MviViewModel
import com.mivatia.module_home.api.HomeApi
import com.mivatia.module_home.api.results
import com.mivatia.module_home.model.resp.search.SearchComicResp
import com.mivatia.module_home.model.resp.search.SearchNovelResp
import com.mivatia.module_home.paging.OffsetPagingSource
import com.mivatia.module_home.paging.PAGE_SIZE
import homeintent.SearchComic
import homeintent.SearchNovel
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest

/**
 * The search screens' view model: a [SearchComic] or [SearchNovel] intent asks for the first
 * result (the total found) and turns the paging flow, [comicFlow] or [novelFlow], to that keyword.
 * The flow is made at the first search and then stays, each search putting out new pages, so the
 * screen collects it once.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class SearchViewModel(private val api: HomeApi) : MviViewModel() {

    private val comicKeyword = MutableSharedFlow<String>(replay = 1)
    private val novelKeyword = MutableSharedFlow<String>(replay = 1)

    /** The pages of the comic searches, null before the first. */
    var comicFlow: Flow<PagingData<Any>>? = null

    /** The pages of the novel searches, null before the first. */
    var novelFlow: Flow<PagingData<Any>>? = null

    /** The last keyword searched, null before the first. */
    var keyword: String? = null

    override fun dispatch(intent: MviIntent) {
        when (intent) {
            is SearchComic -> {
                keyword = intent.keyword
                if (comicFlow == null) {
                    comicFlow = comicKeyword.flatMapLatest { keyword ->
                        pages { offset, limit ->
                            val page = api.searchComic(keyword, offset, limit).results().first()
                            page.mList to page.mTotal
                        }
                    }.cachedIn(viewModelScope)
                }
                comicKeyword.tryEmit(intent.keyword)
                launchFlow(intent, api.searchComic(intent.keyword, 0, 1).results()) { value ->
                    intent.apply { result = value as SearchComicResp }
                }
            }
            is SearchNovel -> {
                keyword = intent.keyword
                if (novelFlow == null) {
                    novelFlow = novelKeyword.flatMapLatest { keyword ->
                        pages { offset, limit ->
                            val page = api.searchNovel(keyword, offset, limit).results().first()
                            page.mList to page.mTotal
                        }
                    }.cachedIn(viewModelScope)
                }
                novelKeyword.tryEmit(intent.keyword)
                launchFlow(intent, api.searchNovel(intent.keyword, 0, 1).results()) { value ->
                    intent.apply { result = value as SearchNovelResp }
                }
            }
        }
    }

    private fun pages(loader: suspend (Int, Int) -> Pair<List<Any>, Int>): Flow<PagingData<Any>> =
        Pager(PagingConfig(pageSize = PAGE_SIZE)) { OffsetPagingSource(loader) }.flow
}
