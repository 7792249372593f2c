package com.mivatia.module_anime.model.entity

import com.squareup.moshi.Json

/**
 * The logged-in account as stored (as JSON) in the DataStore: account name, username and token.
 */
data class AccountEntity(
    @Json(name = "account") val mAccount: String,
    @Json(name = "username") val mUsername: String,
    @Json(name = "token") val mToken: String
)
