package com.mivatia.module_anime.model.resp.reg

import com.squareup.moshi.Json

/**
 * Results of a successful register: the new account's username.
 */
data class UserRegResp(
    @Json(name = "username") val mUsername: String
)
