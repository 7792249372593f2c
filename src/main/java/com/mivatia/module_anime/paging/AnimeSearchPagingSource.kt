package com.mivatia.module_anime.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.api.ApiService
import com.mivatia.module_anime.model.resp.CartoonItem
import kotlinx.coroutines.flow.first

/**
 * The pages of an anime search for [query]: the key is the offset of a page, and a page shorter
 * than asked (or reaching the total) is the last.
 */
class AnimeSearchPagingSource(
    private val api: ApiService,
    private val query: String
) : PagingSource<Int, CartoonItem>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CartoonItem> {
        val offset = params.key ?: 0
        return try {
            val resp = api.searchAnime(query, offset, params.loadSize).first()
            val page = resp.mResults ?: return LoadResult.Error(IllegalStateException(resp.mMessage ?: "no results"))
            val next = offset + page.mList.size
            LoadResult.Page(
                data = page.mList,
                prevKey = if (offset == 0) null else maxOf(0, offset - params.loadSize),
                nextKey = if (page.mList.isEmpty() || next >= page.mTotal) null else next
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, CartoonItem>): Int? = null
}
