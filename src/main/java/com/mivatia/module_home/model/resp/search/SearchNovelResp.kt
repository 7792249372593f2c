package com.mivatia.module_home.model.resp.search

import com.mivatia.module_home.model.resp.search.novel_result.SearchNovelResult
import com.squareup.moshi.Json as j_2

/**
 * One novel search page: the result list plus its limit, offset and total.
 */
data class SearchNovelResp(
    @j_2(name = "limit") val mLimit: Int,
    @j_2(name = "list") val mList: List<SearchNovelResult>,
    @j_2(name = "offset") val mOffset: Int,
    @j_2(name = "total") val mTotal: Int
)
