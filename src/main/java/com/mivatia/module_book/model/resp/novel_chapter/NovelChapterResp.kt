package com.mivatia.module_book.model.resp.novel_chapter

import com.squareup.moshi.Json

/** One page of a novel's chapters (GET /api/v3/book/{pathWord}/chapters): the rows plus limit, offset and total. */
data class NovelChapterResp(
    @Json(name = "list") val mList: List<NovelChapterResult>,
    @Json(name = "total") val mTotal: Int,
    @Json(name = "limit") val mLimit: Int = 0,
    @Json(name = "offset") val mOffset: Int = 0
)

/** One novel chapter: its name, the novel's path word and id, its uuid and the uuids of the chapters around it. */
data class NovelChapterResult(
    @Json(name = "name") val name: String,
    @Json(name = "book_path_word") val bookPathWord: String,
    @Json(name = "book_id") val bookId: String,
    @Json(name = "uuid") val uuid: String,
    @Json(name = "prev") val prev: String? = null,
    @Json(name = "next") val next: String? = null
)
