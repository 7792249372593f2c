package com.mivatia.module_book.model.resp.comic_info

import com.squareup.moshi.Json

/** A comic's info (GET /api/v3/comic2/{pathWord}): its details and its chapter groups by path word. */
data class ComicInfoResp(
    @Json(name = "comic") val mComic: ComicInfo,
    @Json(name = "groups") val mGroups: Map<String, ComicGroup>? = null
)

/** A comic's details: name, path word, uuid, brief, cover URL, status, last update and theme names. */
data class ComicInfo(
    @Json(name = "name") val mName: String,
    @Json(name = "path_word") val mPathWord: String,
    @Json(name = "uuid") val mUuid: String,
    @Json(name = "brief") val mBrief: String? = null,
    @Json(name = "cover") val mCover: String? = null,
    @Json(name = "status") val mStatus: String? = null,
    @Json(name = "datetime_updated") val mDatetimeUpdated: String? = null,
    @Json(name = "theme") val mTheme: List<String>? = null
)

/** One chapter group of a comic: its path word, name and chapter count. */
data class ComicGroup(
    @Json(name = "path_word") val mPathWord: String,
    @Json(name = "name") val mName: String? = null,
    @Json(name = "count") val mCount: Int = 0
)
