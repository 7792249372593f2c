/*
 * Declares Retrofit GET endpoints for comic and light-novel browse history. Each call fixes
 * platform and _update in the path, takes offset, limit and ordering as query parameters, and
 * returns a Flow that needs a Flow-capable call adapter.
 */
package app.network.api

import retrofit2.http.GET
import retrofit2.http.Query
import com.mivatia.mangax.copymanga.resp.BaseResultResp
import com.mivatia.module_main.model.resp.comic_history.ComicHistoryResp
import com.mivatia.module_main.model.resp.novel_history.NovelHistoryResp
import kotlinx.coroutines.flow.Flow

/**
 * Both methods share one signature, and only the path and response type differ.
 */
internal interface HistoryApi {

    /** 获取漫画浏览历史 **/
    @GET("/api/v3/member/browse/comics?platform=3&_update=true")
    fun getComicHistory(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("ordering") order: String
    ) : Flow<BaseResultResp<ComicHistoryResp>>

    /** 获取轻小说浏览历史 **/
    @GET("/api/v3/member/browse/books?platform=3&_update=true")
    fun getNovelHistory(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("ordering") order: String
    ) : Flow<BaseResultResp<NovelHistoryResp>>
}
