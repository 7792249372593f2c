package com.mivatia.module_book.model.resp.comic_chapter

import com.squareup.moshi.Json

/**
 * One comic chapter: its name, comic path word and id, its uuid and the uuids of the chapters before and after it.
 */
data class ComicChapterResult(
    @Json(name = "name") val name: String,
    @Json(name = "comic_path_word") val comicPathWord: String,
    @Json(name = "comic_id") val comicId: String,
    @Json(name = "uuid") val uuid: String,
    @Json(name = "prev") val prev: String?,
    @Json(name = "next") val next: String?
)
