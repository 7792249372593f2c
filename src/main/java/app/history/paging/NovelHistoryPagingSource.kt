/*
 * Loads light-novel browse history by offset, the same way the comic source does. Each load
 * fetches loadSize items from the key onward through pageLoader. Loading stops on a null or empty
 * result, or when the next offset exceeds mTotal, and it never moves backward because prevKey is
 * always null.
 */
package app.history.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.mivatia.module_main.model.resp.novel_history.NovelHistoryResp

/**
 * 轻小说历史记录分页
 */
internal class NovelHistoryPagingSource(
    private val pageLoader: suspend (Int, Int) -> NovelHistoryResp?
) : PagingSource<Int, Any>() {

    override fun getRefreshKey(state: PagingState<Int, Any>): Int? {
        val lastVisiblePageKey = state.anchorPosition ?: return null
        val anchorPage = state.closestPageToPosition(lastVisiblePageKey)
        val prevKey = anchorPage?.prevKey
        val nextKey = anchorPage?.nextKey
        // With a null prevKey on every page, the refresh start is the anchor page's nextKey minus
        // 30. For example, a nextKey of 90 gives 60. A null is returned when the closest page is
        // the last one.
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
            // The offset advances by the number of items asked for (params.loadSize).
            val nextKey = key + params.loadSize
            val result = pageLoader.invoke(key, params.loadSize)
                ?: return LoadResult.Page(mutableListOf(), null, null)
            // A null result and an empty list both give a page with no keys, which tells Paging
            // that no more data follows.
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
            e.printStackTrace()
            LoadResult.Error(e)
        }
    }
}
