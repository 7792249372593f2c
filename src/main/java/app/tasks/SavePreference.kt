/*
 * Writes one boolean under the given key to the shared preferences.
 */
package app.tasks

import androidx.core.content.edit
import com.mivatia.base.tools.extensions.DataStoreExtensions

/**
 * 保存布尔偏好值到 SharedPreferences。
 */
class SavePreference(
    private val key: String,
    private val value: Boolean,
) {
    suspend fun run() {
        val prefs = DataStoreExtensions.sharedPreferences()
        // With the default commit = false, edit applies the change asynchronously.
        prefs.edit {
            putBoolean(key, value)
        }
    }
}
