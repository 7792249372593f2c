package com.mivatia.module_main.model.resp.comic_history

import com.squareup.moshi.Json

/**
 * One page of the comic browse history: the list plus its limit, offset and total.
 */
data class ComicHistoryResp(
    @Json(name = "limit") val mLimit: Int,
    @Json(name = "list") val mList: List<ComicHistoryResult>,
    @Json(name = "offset") val mOffset: Int,
    @Json(name = "total") val mTotal: Int
)
