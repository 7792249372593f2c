package com.mivatia.mangax.copymanga.entity

import app.config.ConfigSource
import com.mivatia.base.tools.extensions.JsonHolder
import com.squareup.moshi.Json
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The app's config: whether this is the first launch, the two sites, the route and the image
 * resolution. It is kept as JSON in the SharedPreferences [ConfigSource] reads. The constructor
 * defaults are the reset config; a site or route of null (resolution 0) means none was chosen.
 */
data class AppConfig(
    @Json(name = "app_first_init") val mAppFirstInit: Boolean = false,
    @Json(name = "copy_manga_site") val mCopyMangaSite: String? = null,
    @Json(name = "hot_manga_site") val mHotMangaSite: String? = null,
    @Json(name = "route") val mRoute: String? = null,
    @Json(name = "resolution") val mResolution: Int = 0,
) {
    companion object {
        private val adapter get() = JsonHolder.moshi.adapter(AppConfig::class.java)

        /** The stored config, or null when none has been saved. */
        suspend fun loadConfig(): AppConfig? = withContext(Dispatchers.IO) {
            ConfigSource.read()?.let { adapter.fromJson(it) }
        }

        /** Stores [config]; it is on disk when this returns. */
        suspend fun saveConfig(config: AppConfig) = withContext(Dispatchers.IO) {
            ConfigSource.write(adapter.toJson(config))
        }
    }
}
