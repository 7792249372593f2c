package app.user.login

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * The DataStore key of the signed-in user's login result (MineLoginResultsOkResp as JSON).
 * [session.TokenHolder] reads the token from it; [LoginStateReset] removes it at logout.
 */
val LoginResultLocalKey: Preferences.Key<String> = stringPreferencesKey("login_result")
