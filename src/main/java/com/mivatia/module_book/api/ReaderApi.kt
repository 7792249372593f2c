package com.mivatia.module_book.api

import com.mivatia.mangax.copymanga.resp.BaseResultResp
import com.mivatia.module_book.model.resp.comic_page.ComicPageResp
import kotlinx.coroutines.flow.Flow
import retrofit2.http.GET
import retrofit2.http.Path

/** The comic reader's endpoints. */
interface ReaderApi {

    /** 获取漫画章节的图片 **/
    @GET("/api/v3/comic/{pathWord}/chapter2/{uuid}?platform=3")
    fun getChapterPages(
        @Path("pathWord") pathWord: String,
        @Path("uuid") uuid: String
    ) : Flow<BaseResultResp<ComicPageResp>>
}
