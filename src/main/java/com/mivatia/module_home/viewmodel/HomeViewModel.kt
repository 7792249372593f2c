package com.mivatia.module_home.viewmodel

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.lifecycle.viewModelScope
import com.mivatia.base.ui.viewmodel.mvi.MviIntent
import com.mivatia.base.ui.viewmodel.mvi.MviViewModel
import com.mivatia.module_home.api.HomeApi
import com.mivatia.module_home.api.results
import com.mivatia.module_home.model.resp.homepage.HomeComicPage
import com.mivatia.module_home.model.resp.homepage.HomeIndexResp
import com.mivatia.module_home.paging.OffsetPagingSource
import com.mivatia.module_home.paging.PAGE_SIZE
import homeintent.LoadHomePage
import homeintent.RefreshRecommend
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/**
 * The home page's view model: loads the home page ([LoadHomePage]), another set of recommended
 * comics ([RefreshRecommend]), and pages the comics of a topic ([topicFlow]).
 */
class HomeViewModel(private val api: HomeApi) : MviViewModel() {

    /** The last home page loaded, null before the first. */
    var homePage: HomeIndexResp? = null

    /** The recommended comics shown: the home page's, then each other set. */
    var recommend: List<Any> = emptyList()

    /** Where the next set of recommendations starts, and how many comics there are in all. */
    private var recOffset = 0
    private var recTotal = 0

    override fun dispatch(intent: MviIntent) {
        when (intent) {
            is LoadHomePage -> launchFlow(intent, api.getHomeIndex().results()) { value ->
                intent.apply {
                    result = value as HomeIndexResp
                    homePage = value
                    recommend = value.mRecComics?.mList.orEmpty()
                    recOffset = value.mRecComics?.mList?.size ?: 0
                }
            }
            is RefreshRecommend -> {
                if (recTotal in 1..recOffset) recOffset = 0
                launchFlow(intent, api.getComics(recOffset, REC_COUNT).results()) { value ->
                    intent.apply {
                        val page = value as HomeComicPage
                        result = page
                        recommend = page.mList
                        recTotal = page.mTotal
                        recOffset = if (page.mOffset + page.mList.size >= page.mTotal) 0 else page.mOffset + page.mList.size
                    }
                }
            }
        }
    }

    /** The comics of the topic [pathWord], paged. */
    fun topicFlow(pathWord: String): Flow<PagingData<Any>> =
        Pager(PagingConfig(pageSize = PAGE_SIZE)) {
            OffsetPagingSource { offset, limit ->
                val page = api.getTopicContents(pathWord, offset, limit).results().first()
                page.mList to page.mTotal
            }
        }.flow.cachedIn(viewModelScope)

    private companion object {
        /** How many comics one set of recommendations holds. */
        const val REC_COUNT = 3
    }
}
