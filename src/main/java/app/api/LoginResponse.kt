package app.api

import androidx.datastore.preferences.core.edit
import app.BaseApplication
import com.mivatia.base.tools.extensions.dataStore
import com.mivatia.base.tools.extensions.moshi
import com.mivatia.base.tools.extensions.userDataKey
import com.mivatia.mangax.copymanga.resp.BaseResultResp
import com.mivatia.module_anime.model.entity.AccountEntity
import com.mivatia.module_anime.model.resp.login.UserLoginResp
import java.net.HttpURLConnection

/**
 * Stores the logged-in account as JSON in the DataStore when the login succeeded.
 */
suspend fun handleLoginResponse(body: BaseResultResp<*>) {

    // On any other code nothing is stored, and any earlier account stays in place.
    if (body.mCode == HttpURLConnection.HTTP_OK) {
        val results = body.mResults
        // The result may arrive as a JSON string or as an already parsed value
        val resp = if (results == null) {
            null
        } else if (results is String) {
            // A malformed string makes fromJson throw, so the account is not saved.
            moshi.adapter(UserLoginResp::class.java).fromJson(results)
        } else {
            // Used for results already decoded into maps or lists rather than text.
            moshi.adapter(UserLoginResp::class.java).fromJsonValue(results)
        }
        if (resp != null) {
            // The username is passed as both of the first two fields.
            val json = moshi.adapter(AccountEntity::class.java).toJson(
                AccountEntity(
                    resp.mUsername,
                    resp.mUsername,
                    resp.mToken
                )
            )
            // Replaces any account saved earlier under userDataKey.
            BaseApplication.instance.dataStore.edit { it[userDataKey] = json }
        }
    }

}
