package com.mivatia.module_mine.model.resp

import com.squareup.moshi.Json

/**
 * Results of a successful account login: token, nickname, avatar path, email, download count and creation time.
 */
data class MineLoginResultsOkResp(
    @Json(name = "token") val mToken: String,
    @Json(name = "nickname") val mNickname: String,
    @Json(name = "icon_url") val mIconUrl: String?,
    @Json(name = "email") val mEmail: String,
    @Json(name = "downloads") val mDownloads: Int,
    @Json(name = "datetime_created") val mDatetimeCreated: String
)
