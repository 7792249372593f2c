package com.mivatia.module_book.api

import com.mivatia.mangax.copymanga.resp.BaseResultResp
import com.mivatia.module_book.model.resp.comic_chapter.ComicChapterResp
import com.mivatia.module_book.model.resp.comic_info.ComicInfoResp
import com.mivatia.module_book.model.resp.novel_chapter.NovelChapterResp
import com.mivatia.module_book.model.resp.novel_info.NovelInfoResp
import com.mivatia.module_book.model.resp.query.BookQueryResp
import kotlinx.coroutines.flow.Flow
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The web API of the comic and novel info screens: details, chapters (paged by offset and limit),
 * the signed-in user's last-read chapter and subscription, and subscribing.
 */
interface BookInfoApi {

    /** A comic's details and chapter groups. */
    @GET("/api/v3/comic2/{pathWord}?platform=3")
    fun getComicInfo(@Path("pathWord") pathWord: String): Flow<BaseResultResp<ComicInfoResp>>

    /** One page of a comic's chapters in its default group. */
    @GET("/api/v3/comic/{pathWord}/group/default/chapters?platform=3")
    fun getComicChapters(
        @Path("pathWord") pathWord: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Flow<BaseResultResp<ComicChapterResp>>

    /** The signed-in user's last-read chapter of a comic and whether it is subscribed. */
    @GET("/api/v3/comic2/{pathWord}/query?platform=3")
    fun getComicQuery(@Path("pathWord") pathWord: String): Flow<BaseResultResp<BookQueryResp>>

    /** Subscribes to (isCollect 1) or unsubscribes from (0) a comic. */
    @FormUrlEncoded
    @POST("/api/v3/member/collect/comic")
    fun subscribeComic(
        @Field("comic_id") comicId: String,
        @Field("is_collect") isCollect: Int
    ): Flow<BaseResultResp<Any>>

    /** A novel's details. */
    @GET("/api/v3/book/{pathWord}?platform=3")
    fun getNovelInfo(@Path("pathWord") pathWord: String): Flow<BaseResultResp<NovelInfoResp>>

    /** One page of a novel's chapters. */
    @GET("/api/v3/book/{pathWord}/chapters?platform=3")
    fun getNovelChapters(
        @Path("pathWord") pathWord: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Flow<BaseResultResp<NovelChapterResp>>

    /** The signed-in user's last-read chapter of a novel and whether it is subscribed. */
    @GET("/api/v3/book/{pathWord}/query?platform=3")
    fun getNovelQuery(@Path("pathWord") pathWord: String): Flow<BaseResultResp<BookQueryResp>>

    /** Subscribes to (isCollect 1) or unsubscribes from (0) a novel. */
    @FormUrlEncoded
    @POST("/api/v3/member/collect/book")
    fun subscribeNovel(
        @Field("book_id") bookId: String,
        @Field("is_collect") isCollect: Int
    ): Flow<BaseResultResp<Any>>
}
