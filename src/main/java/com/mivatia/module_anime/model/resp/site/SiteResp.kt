package com.mivatia.module_anime.model.resp.site

import com.squareup.moshi.Json

/**
 * Results of the network-site refresh: the API hosts the app may use.
 */
data class SiteResp(
    @Json(name = "api") val mApi: List<String>
)
