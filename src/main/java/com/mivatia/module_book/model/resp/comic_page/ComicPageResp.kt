package com.mivatia.module_book.model.resp.comic_page

import com.squareup.moshi.Json

/** The answer of a chapter's pages: the comic and the chapter with its page images. */
data class ComicPageResp(
    @Json(name = "comic") val comic: ComicPageComic?,
    @Json(name = "chapter") val chapter: ComicPageChapter,
)

/** The comic a chapter belongs to. */
data class ComicPageComic(
    @Json(name = "name") val name: String?,
    @Json(name = "path_word") val pathWord: String?,
)

/** A chapter with its place in the comic and its page images ([contents]). */
data class ComicPageChapter(
    @Json(name = "name") val name: String,
    @Json(name = "uuid") val uuid: String,
    @Json(name = "comic_path_word") val comicPathWord: String,
    @Json(name = "comic_id") val comicId: String,
    @Json(name = "prev") val prev: String?,
    @Json(name = "next") val next: String?,
    @Json(name = "index") val index: Int,
    @Json(name = "size") val size: Int,
    @Json(name = "contents") val contents: List<ComicPageContent>,
)

/** One page image. */
data class ComicPageContent(@Json(name = "url") val url: String)
