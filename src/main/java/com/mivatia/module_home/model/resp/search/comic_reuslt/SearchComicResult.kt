package com.mivatia.module_home.model.resp.search.comic_reuslt

import com.squareup.moshi.Json

/**
 * One comic search result: its name and the path word that opens its info.
 */
data class SearchComicResult(
    @Json(name = "name") val mName: String,
    @Json(name = "path_word") val mPathWord: String
)
