package com.mivatia.module_main.model.resp.novel_history

import com.squareup.moshi.Json

/**
 * One page of the novel browse history: the list plus its limit, offset and total.
 */
data class NovelHistoryResp(
    @Json(name = "limit") val mLimit: Int,
    @Json(name = "list") val mList: List<NovelHistoryResult>,
    @Json(name = "offset") val mOffset: Int,
    @Json(name = "total") val mTotal: Int
)
