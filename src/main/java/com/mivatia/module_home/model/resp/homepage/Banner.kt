package com.mivatia.module_home.model.resp.homepage

import com.squareup.moshi.Json

/**
 * One home-page banner: its brief text and image address.
 */
data class Banner(
    @Json(name = "brief") val mBrief: String,
    @Json(name = "img_url") val mImgUrl: String
)
