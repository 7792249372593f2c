package com.mivatia.module_home.model.resp.search

import com.mivatia.module_home.model.resp.search.comic_reuslt.SearchComicResult
import com.squareup.moshi.Json as j_2

/**
 * One comic search page: the result list plus its limit, offset and total.
 */
data class SearchComicResp(
    @j_2(name = "limit") val mLimit: Int,
    @j_2(name = "list") val mList: List<SearchComicResult>,
    @j_2(name = "offset") val mOffset: Int,
    @j_2(name = "total") val mTotal: Int
)
