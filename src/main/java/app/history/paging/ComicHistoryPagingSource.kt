/*
 * Loads comic browse history in pages keyed by item offset. load asks pageLoader for loadSize
 * items starting at the key and returns them as one page. Paging stops when the next offset passes
 * mTotal or when a result is null or empty. Every page has a null prevKey, so loading only moves
 * forward.
 */
package app.history.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.mivatia.module_main.model.resp.comic_history.ComicHistoryResp

/**
 * 漫画历史记录分页
 */
internal class ComicHistoryPagingSource(
    private val pageLoader: suspend (Int, Int) -> ComicHistoryResp?
) : PagingSource<Int, Any>() {

    override fun getRefreshKey(state: PagingState<Int, Any>): Int? {
        val lastVisiblePageKey = state.anchorPosition ?: return null
        val anchorPage = state.closestPageToPosition(lastVisiblePageKey)
        val prevKey = anchorPage?.prevKey
        val nextKey = anchorPage?.nextKey
        // load always sets prevKey to null, so the nextKey branch is the one taken. For example, a
        // page with nextKey 60 gives a refresh start of 30.
        return if (prevKey != null) {
            // 有上一页，由上一页的键向后推一页
            prevKey + 30
        } else if (nextKey != null) {
            // 没有上一页，由下一页的键向前推一页
            nextKey - 30
        } else {
            // 无法跳转，刷新
            null
        }
    }

    override suspend fun load(
        params: LoadParams<Int>
    ): LoadResult<Int, Any> {
        return try {
            val key = params.key ?: 0
            // Keys are item offsets that step by the number of items asked for, so a larger first
            // load (Paging asks for 3 pages at first) is not repeated by the next page.
            val nextKey = key + params.loadSize
            val result = pageLoader.invoke(key, params.loadSize)
                ?: return LoadResult.Page(mutableListOf(), null, null)
            // With mTotal 100, key 90 and loadSize 30 give 120, so there is no next key. A next
            // key of exactly 100 is kept, and the following load then returns an empty page that
            // ends paging.
            LoadResult.Page(
                data = mutableListOf<Any>().apply {
                    addAll(result.mList)
                }.run {
                    if (isEmpty()) {
                        return LoadResult.Page(mutableListOf(), null, null)
                    } else {
                        this
                    }
                },
                prevKey = null,
                nextKey = if (nextKey > result.mTotal) null else nextKey
            )
        } catch (e: Exception) {
            // Errors are returned as LoadResult.Error, so Paging can surface them instead of
            // crashing the coroutine.
            e.printStackTrace()
            LoadResult.Error(e)
        }
    }
}
