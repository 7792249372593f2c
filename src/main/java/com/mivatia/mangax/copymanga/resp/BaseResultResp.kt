package com.mivatia.mangax.copymanga.resp

import com.squareup.moshi.Json

/**
 * The API's envelope: a status code, a message and the results of the call.
 */
data class BaseResultResp<T>(
    @Json(name = "code") val mCode: Int,
    @Json(name = "message") val mMessage: String?,
    @Json(name = "results") val mResults: T?
)
