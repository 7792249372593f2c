package com.mivatia.module_main.model.resp.update

import com.squareup.moshi.Json

/**
 * One release in the update history: its time, version name and notes.
 */
data class Update(
    @Json(name = "time") val mTime: String,
    @Json(name = "version_name") val mVersionName: String,
    @Json(name = "content") val mContent: String
)
