package com.mivatia.module_anime.model.resp

import com.squareup.moshi.Json

/**
 * One anime in a search or discover page: its name and the path word that opens its info.
 */
data class CartoonItem(
    @Json(name = "name") val mName: String,
    @Json(name = "path_word") val mPathWord: String
)
