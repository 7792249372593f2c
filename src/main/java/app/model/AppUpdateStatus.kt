package app.model

import com.squareup.moshi.Json

/**
 * The app's remote config table: the newest version code and whether updating to it is required.
 */
data class AppUpdateStatus(
    @Json(name = "version_code") val mVersionCode: Int,
    @Json(name = "force_update") val mForceUpdate: Boolean
)
