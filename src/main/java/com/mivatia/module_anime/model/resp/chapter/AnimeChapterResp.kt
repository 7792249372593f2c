package com.mivatia.module_anime.model.resp.chapter

import com.squareup.moshi.Json

/**
 * An anime's chapter list plus its total.
 */
data class AnimeChapterResp(
    @Json(name = "list") val mList: List<AnimeChapter>,
    @Json(name = "total") val mTotal: Int
)

/**
 * One anime chapter: its name and the uuid that asks for its video.
 */
data class AnimeChapter(
    @Json(name = "name") val mName: String,
    @Json(name = "uuid") val mUuid: String
)
