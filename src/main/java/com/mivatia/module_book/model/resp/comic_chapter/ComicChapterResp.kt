package com.mivatia.module_book.model.resp.comic_chapter

import com.squareup.moshi.Json

/** One page of a comic's chapters (GET /api/v3/comic/{pathWord}/group/default/chapters): the rows plus limit, offset and total. */
data class ComicChapterResp(
    @Json(name = "list") val mList: List<ComicChapterResult>,
    @Json(name = "total") val mTotal: Int,
    @Json(name = "limit") val mLimit: Int = 0,
    @Json(name = "offset") val mOffset: Int = 0
)
