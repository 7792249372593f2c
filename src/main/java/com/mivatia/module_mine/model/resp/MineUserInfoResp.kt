package com.mivatia.module_mine.model.resp

import com.squareup.moshi.Json

/**
 * The signed-in account's info (GET /api/v3/member/info): the same account fields as the login
 * result, without the token.
 */
data class MineUserInfoResp(
    @Json(name = "username") val mUsername: String,
    @Json(name = "nickname") val mNickname: String,
    @Json(name = "icon_url") val mIconUrl: String?,
    @Json(name = "email") val mEmail: String,
    @Json(name = "downloads") val mDownloads: Int,
    @Json(name = "datetime_created") val mDatetimeCreated: String
)
