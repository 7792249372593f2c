package com.mivatia.module_book.model.resp.query

import com.squareup.moshi.Json

/**
 * The signed-in user's state for one comic or novel (GET /api/v3/comic2/{pathWord}/query,
 * /api/v3/book/{pathWord}/query): the chapter last read (null when none) and whether it is subscribed.
 */
data class BookQueryResp(
    @Json(name = "browse") val mBrowse: BookBrowse? = null,
    @Json(name = "collect") val mCollect: Boolean = false
)

/** The chapter last read: its uuid and name. */
data class BookBrowse(
    @Json(name = "chapter_uuid") val mChapterUuid: String,
    @Json(name = "chapter_name") val mChapterName: String
)
