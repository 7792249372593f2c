package com.mivatia.module_anime.model.req

import com.squareup.moshi.Json

/**
 * Register request body (POST /api/v3/register): the new account's username and password.
 */
data class RegReq(
    @Json(name = "username") val mUsername: String,
    @Json(name = "password") val mPassword: String
)
