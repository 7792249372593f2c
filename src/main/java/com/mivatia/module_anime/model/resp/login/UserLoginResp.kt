package com.mivatia.module_anime.model.resp.login

import com.squareup.moshi.Json

/**
 * Results of a successful login: the account's username and its token.
 */
data class UserLoginResp(
    @Json(name = "username") val mUsername: String,
    @Json(name = "token") val mToken: String
)
