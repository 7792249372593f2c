package com.mivatia.module_main.model.resp.novel_history

import com.squareup.moshi.Json

/**
 * One browsed novel: its name and the path word that opens its info.
 */
data class NovelHistoryResult(
    @Json(name = "name") val mName: String,
    @Json(name = "path_word") val mPathWord: String
)
