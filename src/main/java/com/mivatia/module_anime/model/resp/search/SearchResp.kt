package com.mivatia.module_anime.model.resp.search

import com.mivatia.module_anime.model.resp.CartoonItem
import com.squareup.moshi.Json

/**
 * One anime search page: the result list plus its limit, offset and total.
 */
data class SearchResp(
    @Json(name = "limit") val mLimit: Int,
    @Json(name = "list") val mList: List<CartoonItem>,
    @Json(name = "offset") val mOffset: Int,
    @Json(name = "total") val mTotal: Int
)
