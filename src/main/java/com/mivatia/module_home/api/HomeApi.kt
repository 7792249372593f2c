package com.mivatia.module_home.api

import com.mivatia.mangax.copymanga.resp.BaseResultResp
import com.mivatia.module_home.model.resp.homepage.HomeComicPage
import com.mivatia.module_home.model.resp.homepage.HomeIndexResp
import com.mivatia.module_home.model.resp.search.SearchComicResp
import com.mivatia.module_home.model.resp.search.SearchNovelResp
import kotlinx.coroutines.flow.Flow
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The home module's API: home page, recommendations, search and topics. */
interface HomeApi {

    /** 首页：轮播图、推荐与专题 **/
    @GET("/api/v3/h5/homeIndex?platform=3")
    fun getHomeIndex(): Flow<BaseResultResp<HomeIndexResp>>

    /** 一页漫画（换一批推荐） **/
    @GET("/api/v3/comics?platform=3")
    fun getComics(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Flow<BaseResultResp<HomeComicPage>>

    /** 搜索漫画 **/
    @GET("/api/v3/search/comic?platform=3")
    fun searchComic(
        @Query("q") keyword: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Flow<BaseResultResp<SearchComicResp>>

    /** 搜索轻小说 **/
    @GET("/api/v3/search/book?platform=3")
    fun searchNovel(
        @Query("q") keyword: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Flow<BaseResultResp<SearchNovelResp>>

    /** 专题里的漫画 **/
    @GET("/api/v3/topic/{path_word}/contents?platform=3")
    fun getTopicContents(
        @Path("path_word") pathWord: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Flow<BaseResultResp<HomeComicPage>>
}
