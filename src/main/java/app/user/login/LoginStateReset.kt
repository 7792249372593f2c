/*
 * Clears the saved login result from the preferences DataStore, blanks the shared token, and
 * pushes null into the profile store's icon URL and user state.
 */
package app.user.login

import androidx.datastore.preferences.core.edit
import app.BaseApplication
import com.mivatia.base.tools.extensions.dataStore
import session.TokenHolder

internal class LoginStateReset(private val store: UserProfileStore) {

    suspend fun reset() {
        BaseApplication.instance.dataStore.edit { it.remove(LoginResultLocalKey) }
        TokenHolder.token = ""
        store.iconUrl = null
        store.userState.emit(null)
    }
}
