package com.mivatia.module_discover.viewmodel

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.mivatia.base.ui.viewmodel.mvi.MviIntent
import com.mivatia.base.ui.viewmodel.mvi.MviViewModel
import com.mivatia.module_discover.api.DiscoverApi
import com.mivatia.module_discover.model.DiscoverTagsResp
import com.mivatia.module_home.api.results
import com.mivatia.module_home.model.resp.homepage.HomeComicPage
import com.mivatia.module_home.paging.OffsetPagingSource
import com.mivatia.module_home.paging.PAGE_SIZE
import discoverintent.LoadComicHome
import discoverintent.LoadComicTags
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest

/**
 * The discover page's view model: loads the filters ([LoadComicTags] into [tags]) and, for each
 * chosen theme and ordering ([LoadComicHome]), the number of comics and new pages of
 * [pagingFlow]. The paging flow is made at the first [LoadComicHome] and then stays.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class DiscoverViewModel(private val api: DiscoverApi) : MviViewModel() {

    /** The filter the pages follow: theme (empty: all) and ordering (empty: the server's). */
    private val filter = MutableSharedFlow<Pair<String, String>>(replay = 1)

    /** The loaded filters, null before they load. */
    var tags: DiscoverTagsResp? = null

    /** The chosen theme and ordering. */
    var theme = ""
    var ordering = ""

    /** The comics of the chosen filter, paged; null before the first [LoadComicHome]. */
    var pagingFlow: Flow<PagingData<Any>>? = null

    override fun dispatch(intent: MviIntent) {
        when (intent) {
            is LoadComicTags -> launchFlow(intent, api.getComicTags().results()) { value ->
                intent.apply {
                    result = value as DiscoverTagsResp
                    tags = value
                }
            }
            is LoadComicHome -> {
                theme = intent.theme
                ordering = intent.ordering
                if (pagingFlow == null) {
                    pagingFlow = filter.flatMapLatest { (theme, ordering) ->
                        Pager(PagingConfig(pageSize = PAGE_SIZE)) {
                            OffsetPagingSource { offset, limit ->
                                val page = api.getComics(theme, ordering, offset, limit).results().first()
                                page.mList to page.mTotal
                            }
                        }.flow
                    }.cachedIn(viewModelScope)
                }
                filter.tryEmit(intent.theme to intent.ordering)
                launchFlow(intent, api.getComics(intent.theme, intent.ordering, 0, 1).results()) { value ->
                    intent.apply { total = (value as HomeComicPage).mTotal }
                }
            }
        }
    }
}
