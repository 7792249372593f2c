package com.mivatia.module_home.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState

/**
 * A paging source over an API list that pages by item offset: [pageLoader] gets (offset, limit)
 * and gives the items of that page and the total number of items.
 */
class OffsetPagingSource(
    private val pageLoader: suspend (Int, Int) -> Pair<List<Any>, Int>
) : PagingSource<Int, Any>() {

    /** Refreshes from the start of the page closest to the anchor. */
    override fun getRefreshKey(state: PagingState<Int, Any>): Int? {
        val anchor = state.anchorPosition ?: return null
        val page = state.closestPageToPosition(anchor) ?: return null
        return page.prevKey?.let { it + state.config.pageSize } ?: page.nextKey?.let { (it - page.data.size).coerceAtLeast(0) }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> {
        return try {
            val offset = params.key ?: 0
            val (items, total) = pageLoader(offset, params.loadSize)
            val next = offset + items.size
            LoadResult.Page(
                data = items,
                prevKey = null,
                nextKey = if (items.isEmpty() || next >= total) null else next
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}

/** The page size of the app's paged lists. */
const val PAGE_SIZE = 20
