package com.mivatia.module_anime.model.resp.video

import com.squareup.moshi.Json

/**
 * One chapter's video: its name and the address the player plays.
 */
data class AnimeVideoResp(
    @Json(name = "name") val mName: String,
    @Json(name = "video") val mVideo: String
)
