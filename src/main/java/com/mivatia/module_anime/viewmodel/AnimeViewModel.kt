package com.mivatia.module_anime.viewmodel

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import animeintent.AnimeAccountLogin
import animeintent.AnimeAccountRegister
import animeintent.AnimeChapterList
import animeintent.AnimeChapterPage
import animeintent.AnimeHomePage
import animeintent.AnimeInfoPage
import animeintent.AnimeTokenRefresh
import animeintent.AnimeVideoPage
import app.api.ApiService
import app.api.handleLoginResponse
import com.mivatia.base.ui.viewmodel.ViewStateException
import com.mivatia.base.ui.viewmodel.mvi.MviIntent
import com.mivatia.base.ui.viewmodel.mvi.MviViewModel
import com.mivatia.mangax.copymanga.resp.BaseResultResp
import com.mivatia.module_anime.model.resp.CartoonItem
import com.mivatia.module_anime.model.resp.chapter.AnimeChapterResp
import com.mivatia.module_anime.model.resp.discover.DiscoverPageResp
import com.mivatia.module_anime.model.resp.info.AnimeInfoResp
import com.mivatia.base.tools.extensions.JsonHolder
import com.mivatia.module_anime.model.resp.login.UserLoginResp
import com.mivatia.module_anime.model.resp.reg.UserRegResp
import com.mivatia.module_anime.model.resp.search.SearchResp
import com.mivatia.module_anime.model.resp.site.SiteResp
import com.mivatia.module_anime.model.resp.video.AnimeVideoResp
import com.mivatia.module_anime.paging.AnimeSearchPagingSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import session.TokenHolder

/**
 * The view model of the anime screens (MVI): takes the anime intents and answers each with the
 * same intent carrying its result, through [ApiService]. It also keeps what the screens read
 * after a state: the home list ([homeList]), the logged-in account ([account]) and the paged
 * search results ([pagingFlow]).
 */
class AnimeViewModel(private val api: ApiService) : MviViewModel() {

    /** The anime of the last loaded home page. */
    var homeList: List<CartoonItem> = emptyList()
        private set

    /** The username of the account logged in here, or null. */
    var account: String? = null
        private set

    /** The pages of the current search ([search]); null before one starts. */
    var pagingFlow: Flow<PagingData<CartoonItem>>? = null
        private set

    override fun dispatch(intent: MviIntent) {
        when (intent) {
            is AnimeTokenRefresh -> launchFlow(intent, api.getNetworkSite().results()) {
                AnimeTokenRefresh(it as SiteResp)
            }
            is AnimeHomePage -> launchFlow(
                intent,
                api.getDiscoverPages(HOME_ORDERING, "", 0, HOME_SIZE).results()
                    .onEach { homeList = it.mList }
            ) { AnimeHomePage(it as DiscoverPageResp) }
            is AnimeChapterPage -> launchFlow(intent, api.searchAnime(intent.queryString, 0, PAGE_SIZE).results()) {
                AnimeChapterPage(intent.queryString, it as SearchResp)
            }
            is AnimeInfoPage -> launchFlow(intent, api.getAnimeInfo(intent.pathword).results()) {
                AnimeInfoPage(intent.pathword, it as AnimeInfoResp)
            }
            is AnimeChapterList -> launchFlow(intent, api.getChapters(intent.pathword).results()) {
                AnimeChapterList(intent.pathword, it as AnimeChapterResp)
            }
            is AnimeVideoPage -> launchFlow(intent, api.getChapterVideo(intent.pathword, intent.chapterUUID).results()) {
                AnimeVideoPage(intent.pathword, intent.chapterUUID, it as AnimeVideoResp)
            }
            is AnimeAccountLogin -> launchFlow(
                intent,
                api.login(intent.username, intent.password, "", LOGIN_SOURCE, PLATFORM)
                    .onEach { handleLoginResponse(it) }.results().typed(UserLoginResp::class.java)
                    .onEach {
                        TokenHolder.token = it.mToken
                        account = it.mUsername
                    }
            ) { AnimeAccountLogin(intent.username, intent.password, null, it as UserLoginResp) }
            is AnimeAccountRegister -> launchFlow(intent, api.register(intent.reg).results().typed(UserRegResp::class.java)) {
                AnimeAccountRegister(intent.reg, null, it as UserRegResp)
            }
        }
    }

    /** Starts paging the search results of [query] into [pagingFlow]. */
    fun search(query: String) {
        pagingFlow = Pager(PagingConfig(pageSize = PAGE_SIZE, enablePlaceholders = false)) {
            AnimeSearchPagingSource(api, query)
        }.flow.cachedIn(viewModelScope)
    }

    /** The results of each answer; an answer without results fails with its message. */
    private fun <T> Flow<BaseResultResp<T>>.results(): Flow<T> = map { resp ->
        resp.mResults ?: throw ViewStateException(resp.mMessage ?: "code ${resp.mCode}", null)
    }

    /** The JSON value of each result read as a [type]. */
    private fun <T> Flow<Any>.typed(type: Class<T>): Flow<T> = map { JsonHolder.moshi.adapter(type).fromJsonValue(it)!! }

    private companion object {
        const val HOME_ORDERING = "-datetime_updated"
        const val HOME_SIZE = 30
        const val PAGE_SIZE = 20
        const val LOGIN_SOURCE = "freeSite"
        const val PLATFORM = "1"
    }
}
