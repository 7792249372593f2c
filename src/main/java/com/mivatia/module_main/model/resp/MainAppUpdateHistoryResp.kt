package com.mivatia.module_main.model.resp

import com.mivatia.module_main.model.resp.update.Update
import com.squareup.moshi.Json

/**
 * The update history (updateHistory.json): one entry per release.
 */
data class MainAppUpdateHistoryResp(
    @Json(name = "updates") val mUpdates: List<Update>
)
