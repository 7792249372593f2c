package com.mivatia.module_discover.model

import com.squareup.moshi.Json

/** The filters of the discover page: the comic themes and the orderings the list can take. */
data class DiscoverTagsResp(
    @Json(name = "theme") val mTheme: List<DiscoverTag> = emptyList(),
    @Json(name = "ordering") val mOrdering: List<DiscoverTag> = emptyList()
)

/** One filter value: the name shown and the path word sent as the query value. */
data class DiscoverTag(
    @Json(name = "name") val mName: String,
    @Json(name = "path_word") val mPathWord: String
)
