package com.mivatia.module_discover.api

import com.mivatia.mangax.copymanga.resp.BaseResultResp
import com.mivatia.module_discover.model.DiscoverTagsResp
import com.mivatia.module_home.model.resp.homepage.HomeComicPage
import kotlinx.coroutines.flow.Flow
import retrofit2.http.GET
import retrofit2.http.Query

/** The discover module's API: the comic filters and the filtered comic list. */
interface DiscoverApi {

    /** 漫画分类（题材与排序） **/
    @GET("/api/v3/h5/filterIndex/comic/tags?platform=3")
    fun getComicTags(): Flow<BaseResultResp<DiscoverTagsResp>>

    /** 按题材与排序发现漫画；theme 为空即全部 **/
    @GET("/api/v3/comics?platform=3")
    fun getComics(
        @Query("theme") theme: String,
        @Query("ordering") ordering: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Flow<BaseResultResp<HomeComicPage>>
}
