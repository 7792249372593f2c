package com.mivatia.module_main.model.resp

import com.squareup.moshi.Json

/**
 * The latest main sites (site.json): the comic site and the hot-manga site.
 */
data class MainSiteResp(
    @Json(name = "copy_manga_site") val mCopyMangaSite: String,
    @Json(name = "hot_manga_site") val mHotMangaSite: String
)
