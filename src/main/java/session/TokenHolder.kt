package session

import app.BaseApplication
import app.user.login.LoginResultLocalKey
import com.mivatia.base.tools.extensions.JsonHolder
import com.mivatia.base.tools.extensions.dataStore
import com.mivatia.module_mine.model.resp.MineLoginResultsOkResp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * The signed-in user's API token; empty for a guest. A token set here in this process wins;
 * while none is set (or it is set to empty, as logout does) it is read from the stored login
 * result (LoginResultLocalKey), so a login kept from an earlier run still signs the requests.
 */
object TokenHolder {
    @Volatile
    private var memory: String = ""

    var token: String
        get() = memory.ifEmpty { storedToken() }
        set(value) { memory = value }

    /** The token of the stored login result, or "" when no one is logged in (or before the app started). */
    private fun storedToken(): String {
        val app = try { BaseApplication.instance } catch (e: UninitializedPropertyAccessException) { return "" }
        val json = runBlocking { app.dataStore.data.first()[LoginResultLocalKey] } ?: return ""
        return JsonHolder.moshi.adapter(MineLoginResultsOkResp::class.java).fromJson(json)?.mToken ?: ""
    }
}
