package com.mivatia.module_main.model.resp.comic_history

import com.squareup.moshi.Json

/**
 * One browsed comic: its name and the path word that opens its info.
 */
data class ComicHistoryResult(
    @Json(name = "name") val mName: String,
    @Json(name = "path_word") val mPathWord: String
)
