package com.mivatia.module_anime.model.resp.info

import com.squareup.moshi.Json

/**
 * One anime's details: name, path word, brief and cover image.
 */
data class AnimeInfoResp(
    @Json(name = "name") val mName: String,
    @Json(name = "path_word") val mPathWord: String,
    @Json(name = "brief") val mBrief: String?,
    @Json(name = "cover") val mCover: String?
)
