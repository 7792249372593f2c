package com.mivatia.module_main.model.resp

import com.squareup.moshi.Json

/**
 * The notice (notice.json): its title and text.
 */
data class MainNoticeResp(
    @Json(name = "title") val mTitle: String,
    @Json(name = "content") val mContent: String
)
