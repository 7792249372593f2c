/*
 * Loads the app config and resumes the waiting continuation with it, or with null if anything
 * fails.
 */
package app.tasks

import com.mivatia.mangax.copymanga.entity.AppConfig
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * 在协程中加载配置并恢复 continuation；加载或恢复失败时以 null 恢复。
 */
class ConfigResumer(
    private val continuation: CancellableContinuation<AppConfig?>,
) {
    suspend fun run() {
        try {
            val config = AppConfig.loadConfig()
            continuation.resume(config)
        } catch (e: Throwable) {
            // Any Throwable from loading lands here, so the waiter gets null instead of an
            // exception.
            continuation.resume(null)
        }
    }
}
