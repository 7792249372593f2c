/*
 * Moshi maps one page of comic search JSON here: the result list plus limit, offset and total
 * paging counts.
 */
package com.mivatia.module_home.model.resp.search

import com.mivatia.module_home.model.resp.search.comic_reuslt.SearchComicResult
import com.squareup.moshi.Json

data class SearchComicResp(
    @Json(name = "limit") val mLimit: Int,
    @Json(name = "list") val mList: List<SearchComicResult>,
    @Json(name = "offset") val mOffset: Int,
    @Json(name = "total") val mTotal: Int
)
