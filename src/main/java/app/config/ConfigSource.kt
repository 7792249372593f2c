package app.config

import android.content.SharedPreferences
import com.mivatia.base.tools.extensions.DataStoreExtensions

/**
 * Where the app config (AppConfig, as JSON) is kept: the SharedPreferences a [ConfigSync] gave it,
 * else the app's default SharedPreferences.
 */
object ConfigSource {
    private const val KEY = "app_config"

    @Volatile
    var preferences: SharedPreferences? = null

    private fun preferences(): SharedPreferences = preferences ?: DataStoreExtensions.sharedPreferences()

    /** The stored JSON, or null. */
    fun read(): String? = preferences().getString(KEY, null)

    /** Stores [json], written through to disk before it returns. */
    fun write(json: String) {
        preferences().edit().putString(KEY, json).commit()
    }
}
