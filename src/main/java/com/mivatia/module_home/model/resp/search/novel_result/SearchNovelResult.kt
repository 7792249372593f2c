package com.mivatia.module_home.model.resp.search.novel_result

import com.squareup.moshi.Json

/**
 * One novel search result: its name and the path word that opens its info.
 */
data class SearchNovelResult(
    @Json(name = "name") val mName: String,
    @Json(name = "path_word") val mPathWord: String
)
