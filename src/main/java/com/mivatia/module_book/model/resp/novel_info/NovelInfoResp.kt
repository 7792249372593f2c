package com.mivatia.module_book.model.resp.novel_info

import com.squareup.moshi.Json

/** A novel's info (GET /api/v3/book/{pathWord}). */
data class NovelInfoResp(
    @Json(name = "book") val mBook: NovelInfo
)

/** A novel's details: name, path word, uuid, brief, cover URL, status, last update and author. */
data class NovelInfo(
    @Json(name = "name") val mName: String,
    @Json(name = "path_word") val mPathWord: String,
    @Json(name = "uuid") val mUuid: String,
    @Json(name = "brief") val mBrief: String? = null,
    @Json(name = "cover") val mCover: String? = null,
    @Json(name = "status") val mStatus: String? = null,
    @Json(name = "datetime_updated") val mDatetimeUpdated: String? = null,
    @Json(name = "author") val mAuthor: String? = null
)
