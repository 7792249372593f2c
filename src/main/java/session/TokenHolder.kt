package session

import android.app.Application
import app.BaseApplication
import app.user.login.LoginResultLocalKey
import com.mivatia.base.tools.extensions.JsonHolder
import com.mivatia.base.tools.extensions.dataStore
import com.mivatia.module_mine.model.resp.MineLoginResultsOkResp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * The signed-in user's API token; empty for a guest. It is kept in memory: read once per app start
 * from the stored login result (LoginResultLocalKey), so a login kept from an earlier run still
 * signs the requests, then set where the login is stored (MineViewModel) or cleared (logout).
 */
object TokenHolder {
    @Volatile
    private var memory: String = ""

    /** The app [memory] belongs to; a new app start reads the stored login again. */
    @Volatile
    private var owner: Any? = null

    var token: String
        get() {
            val app = try { BaseApplication.instance } catch (e: UninitializedPropertyAccessException) { return memory }
            if (owner !== app) {
                memory = storedToken(app)
                owner = app
            }
            return memory
        }
        set(value) {
            memory = value
            owner = try { BaseApplication.instance } catch (e: UninitializedPropertyAccessException) { null }
        }

    /** The token of the stored login result of [app], or "" when no one is logged in. */
    private fun storedToken(app: Application): String {
        val json = runBlocking { app.dataStore.data.first()[LoginResultLocalKey] } ?: return ""
        return JsonHolder.moshi.adapter(MineLoginResultsOkResp::class.java).fromJson(json)?.mToken ?: ""
    }
}
