package com.mivatia.module_main.model.resp

import com.squareup.moshi.Json

/**
 * The current release's update info (updateInfo.json): version code and name, notes and download address.
 */
data class MainAppUpdateInfoResp(
    @Json(name = "version_code") val mVersionCode: Int,
    @Json(name = "version_name") val mVersionName: String,
    @Json(name = "content") val mContent: String,
    @Json(name = "url") val mUrl: String
)
