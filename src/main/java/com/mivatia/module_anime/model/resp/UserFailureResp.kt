package com.mivatia.module_anime.model.resp

import com.squareup.moshi.Json

/**
 * Results of a failed login or register: the reason given by the server.
 */
data class UserFailureResp(
    @Json(name = "detail") val mDetail: String?
)
