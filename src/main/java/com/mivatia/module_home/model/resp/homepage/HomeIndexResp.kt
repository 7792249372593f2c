package com.mivatia.module_home.model.resp.homepage

import com.squareup.moshi.Json

/**
 * The home page: its banners, one page of recommended comics and the topics (special collections).
 */
data class HomeIndexResp(
    @Json(name = "banners") val mBanners: List<Banner> = emptyList(),
    @Json(name = "recComics") val mRecComics: HomeComicPage? = null,
    @Json(name = "topics") val mTopics: HomeTopicPage? = null
)

/** A comic in a home list: its name, the path word that opens its info, and its cover. */
data class HomeComic(
    @Json(name = "name") val mName: String,
    @Json(name = "path_word") val mPathWord: String,
    @Json(name = "cover") val mCover: String? = null
)

/** One page of comics: the list plus its limit, offset and total. */
data class HomeComicPage(
    @Json(name = "limit") val mLimit: Int = 0,
    @Json(name = "list") val mList: List<HomeComic> = emptyList(),
    @Json(name = "offset") val mOffset: Int = 0,
    @Json(name = "total") val mTotal: Int = 0
)

/** A topic (a special collection of comics): its title, path word, brief and cover. */
data class HomeTopic(
    @Json(name = "title") val mTitle: String,
    @Json(name = "path_word") val mPathWord: String,
    @Json(name = "brief") val mBrief: String? = null,
    @Json(name = "cover") val mCover: String? = null
)

/** One page of topics. */
data class HomeTopicPage(
    @Json(name = "limit") val mLimit: Int = 0,
    @Json(name = "list") val mList: List<HomeTopic> = emptyList(),
    @Json(name = "offset") val mOffset: Int = 0,
    @Json(name = "total") val mTotal: Int = 0
)
