package app.startup

import android.content.SharedPreferences
import com.mivatia.mangax.copymanga.entity.AppConfig
import app.config.ConfigSource
import app.config.ConfigSync
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

class ConfigLoader(private val preferences: SharedPreferences){
    suspend fun load(){
        // Runs in the caller's own coroutine context before the config is loaded
        withContext(coroutineContext){
            ConfigSync(ConfigSource, preferences)
        }
        // withContext returns only after its block completes, so ConfigSync is always constructed
        // before AppConfig.loadConfig() runs.
        AppConfig.loadConfig()
    }
}
