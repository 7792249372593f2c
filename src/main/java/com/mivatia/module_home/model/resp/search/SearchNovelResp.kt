/*
 * Moshi maps one page of novel search JSON here, with the same paging counts as the comic response
 * but novel results.
 */
package com.mivatia.module_home.model.resp.search

import com.mivatia.module_home.model.resp.search.novel_result.SearchNovelResult
import com.squareup.moshi.Json

data class SearchNovelResp(
    @Json(name = "limit") val mLimit: Int,
    @Json(name = "list") val mList: List<SearchNovelResult>,
    @Json(name = "offset") val mOffset: Int,
    @Json(name = "total") val mTotal: Int
)
