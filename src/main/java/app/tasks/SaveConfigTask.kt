/*
 * Saves the given AppConfig through AppConfig.saveConfig when run.
 */
package app.tasks

import com.mivatia.mangax.copymanga.entity.AppConfig

/**
 * 保存 [AppConfig]。
 */
class SaveConfigTask(
    private val config: AppConfig,
) {
    suspend fun run() {
        AppConfig.saveConfig(config)
    }
}
