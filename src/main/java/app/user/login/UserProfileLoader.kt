/*
 * Reads the persisted login result from the preferences DataStore, decodes it with the shared JSON
 * codec, and publishes the response and its icon URL to the profile store.
 */
package app.user.login

import app.BaseApplication
import com.mivatia.base.tools.extensions.JsonHolder
import com.mivatia.base.tools.extensions.dataStore
import com.mivatia.module_mine.model.resp.MineLoginResultsOkResp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

internal class UserProfileLoader(private val store: UserProfileStore) {

    suspend fun load() {
        val userState = store.userState
        val value: Any? = BaseApplication.instance.dataStore.data.map { it[LoginResultLocalKey] }.first()
        val codec = JsonHolder.codec
        // A stored String is parsed as JSON text, any other non-null value goes through
        // fromJsonValue, and a missing key yields null, which clears the state.
        val decoded: Any? = when (value) {
            null -> null
            is String -> codec.adapter(MineLoginResultsOkResp::class.java).fromJson(value)
            else -> codec.adapter(MineLoginResultsOkResp::class.java).fromJsonValue(value)
        }
        val response = decoded as MineLoginResultsOkResp?
        store.iconUrl = response?.mIconUrl
        userState.value = response
    }
}
