package app.network.api

import com.mivatia.module_main.model.resp.comic_history.ComicHistoryResp
import com.mivatia.module_main.model.resp.novel_history.NovelHistoryResp
import kotlinx.coroutines.flow.first

/** The browse history PagingViewModel pages through: one page of [HistoryApi] at a time. */
internal class PagingRepository(private val api: HistoryApi) {

    /** The comic history from [offset], at most [limit] items, in [order]; null when the reply has no results. */
    suspend fun getComicHistory(offset: Int, limit: Int, order: String): ComicHistoryResp? =
        api.getComicHistory(offset, limit, order).first().mResults

    /** The novel history from [offset], at most [limit] items, in [order]; null when the reply has no results. */
    suspend fun getNovelHistory(offset: Int, limit: Int, order: String): NovelHistoryResp? =
        api.getNovelHistory(offset, limit, order).first().mResults
}
