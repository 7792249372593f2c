package minevm

import androidx.datastore.preferences.core.edit
import androidx.lifecycle.viewModelScope
import app.BaseApplication
import app.api.ApiService
import app.api.handleLoginResponse
import app.user.login.LoginResultLocalKey
import app.user.login.LoginStateReset
import app.user.login.UserProfileLoader
import app.user.login.UserProfileStore
import com.mivatia.base.tools.extensions.JsonHolder
import com.mivatia.base.tools.extensions.dataStore
import com.mivatia.base.ui.viewmodel.ViewStateException
import com.mivatia.base.ui.viewmodel.mvi.MviIntent
import com.mivatia.base.ui.viewmodel.mvi.MviReducer
import com.mivatia.base.ui.viewmodel.mvi.MviViewModel
import com.mivatia.mangax.copymanga.resp.BaseResultResp
import com.mivatia.module_anime.model.req.RegReq
import com.mivatia.module_mine.api.MineApi
import com.mivatia.module_mine.model.resp.MineLoginResultsOkResp
import com.mivatia.module_mine.model.resp.MineUserInfoResp
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import mineintent.LoadUserInfo
import mineintent.MineLogin
import mineintent.MineRegister
import session.TokenHolder
import java.net.HttpURLConnection

/**
 * The account screens' view model: logs in ([MineLogin]) and registers ([MineRegister]) through
 * [ApiService], reads the account info ([LoadUserInfo]) through [MineApi], and publishes the stored
 * login of [store] ([loginResult], null for a guest; [iconUrl] is its avatar path). A login is
 * stored as the login result (LoginResultLocalKey), and through handleLoginResponse as the
 * account the anime screens use.
 */
class MineViewModel(
    private val api: ApiService,
    private val mineApi: MineApi,
    private val store: UserProfileStore
) : MviViewModel() {

    /** The avatar path of the stored login, or null. */
    val iconUrl: String?
        get() = store.iconUrl

    /** The stored login result; the account screens collect it (TaskDispatcher 8, 9, 10). */
    val loginResult: StateFlow<MineLoginResultsOkResp?>
        get() = store.userState

    init {
        // Publishes the login kept from an earlier run.
        viewModelScope.launch { runCatching { UserProfileLoader(store).load() } }
    }

    override fun dispatch(intent: MviIntent) {
        when (intent) {
            is MineLogin -> launchFlow(
                intent,
                api.login(intent.username, intent.password, "", SOURCE, PLATFORM).map { saveLogin(it) },
                MviReducer { value -> intent.apply { result = value as MineLoginResultsOkResp } }
            )
            is MineRegister -> launchFlow(
                intent,
                api.register(RegReq(intent.username, intent.password)).map { checked(it) },
                MviReducer { intent }
            )
            is LoadUserInfo -> launchFlow(
                intent,
                mineApi.getUserInfo().map { saveInfo(checked(it) ?: throw ViewStateException("no account info", null)) },
                MviReducer { value -> LoadUserInfo(value as MineUserInfoResp) }
            )
        }
    }

    /** Logs out: removes the stored login, clears the token and publishes null. */
    suspend fun logout() {
        LoginStateReset(store).reset()
    }

    /** The results of [body], or a failure with the server's message when its code is not 200. */
    private fun <T> checked(body: BaseResultResp<T>): T? {
        if (body.mCode != HttpURLConnection.HTTP_OK) {
            throw ViewStateException(body.mMessage ?: "error ${body.mCode}", null)
        }
        return body.mResults
    }

    /** Stores a successful login (login result, token, anime account) and publishes it. */
    private suspend fun saveLogin(body: BaseResultResp<Any>): MineLoginResultsOkResp {
        val adapter = JsonHolder.moshi.adapter(MineLoginResultsOkResp::class.java)
        val resp = adapter.fromJsonValue(checked(body)) ?: throw ViewStateException("no login result", null)
        handleLoginResponse(body)
        BaseApplication.instance.dataStore.edit { it[LoginResultLocalKey] = adapter.toJson(resp) }
        TokenHolder.token = resp.mToken
        publish(resp)
        return resp
    }

    /** Keeps fresh account [info] in the stored login (its token unchanged) and publishes it. */
    private suspend fun saveInfo(info: MineUserInfoResp): MineUserInfoResp {
        val stored = store.userState.value ?: return info
        val resp = stored.copy(
            mNickname = info.mNickname,
            mIconUrl = info.mIconUrl,
            mEmail = info.mEmail,
            mDownloads = info.mDownloads,
            mDatetimeCreated = info.mDatetimeCreated
        )
        val json = JsonHolder.moshi.adapter(MineLoginResultsOkResp::class.java).toJson(resp)
        BaseApplication.instance.dataStore.edit { it[LoginResultLocalKey] = json }
        publish(resp)
        return info
    }

    private fun publish(resp: MineLoginResultsOkResp) {
        store.iconUrl = resp.mIconUrl
        store.userState.value = resp
    }

    private companion object {
        /** The login form's source and platform fields. */
        const val SOURCE = "copyApp"
        const val PLATFORM = "3"
    }
}
