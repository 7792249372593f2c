/*
 * Checks the login data life cycle end to end. Writing a login JSON to the DataStore is enough for
 * TokenHolder to expose its token and for ExtraInterceptor(1) to sign requests with it.
 * UserProfileLoader then copies the same record into a UserProfileStore, and LoginStateReset
 * clears all of these together. A separate login path, handleLoginResponse, stores its account
 * under a different key.
 */
package app.user.login

import androidx.datastore.preferences.core.edit
import app.BaseApplication
import app.api.handleLoginResponse
import app.di.ExtraInterceptor
import com.mivatia.base.tools.extensions.JsonHolder
import com.mivatia.base.tools.extensions.dataStore
import com.mivatia.base.tools.extensions.userDataKey
import com.mivatia.mangax.copymanga.resp.BaseResultResp
import com.mivatia.module_mine.model.resp.MineLoginResultsOkResp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import launcher.HostRunner
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import session.TokenHolder

/** The account data: a stored login signs requests and gives the avatar until logout clears it. */
@RunWith(HostRunner::class)
class AccountDataTest {
    @Test
    fun storedLoginFeedsTokenAndAvatarUntilLogout() = runBlocking {
        val store = BaseApplication.instance.dataStore
        val login = MineLoginResultsOkResp("tok-1", "Neo", "user/neo.png", "neo@example.com", 3, "2024-01-02")
        // The login JSON under LoginResultLocalKey is the only setup. TokenHolder is expected to
        // read the token from the store.
        store.edit { it[LoginResultLocalKey] = JsonHolder.moshi.adapter(MineLoginResultsOkResp::class.java).toJson(login) }
        assertEquals("tok-1", TokenHolder.token)
        // The header value is "Token " followed by the stored token.
        assertEquals("Token tok-1", authorizationSent())

        val profile = UserProfileStore()
        UserProfileLoader(profile).load()
        assertEquals("user/neo.png", profile.iconUrl)
        assertEquals(login, profile.userState.value)

        // One reset must clear the token, the stored login and both profile fields at once.
        LoginStateReset(profile).reset()
        assertEquals("", TokenHolder.token)
        // Once the token is empty, no Authorization header is sent at all.
        assertNull(authorizationSent())
        assertNull(store.data.first()[LoginResultLocalKey])
        assertNull(profile.iconUrl)
        assertNull(profile.userState.value)

        // The anime login (handleLoginResponse) keeps its account apart, under userDataKey.
        handleLoginResponse(BaseResultResp(200, "ok", mapOf("username" to "neo", "token" to "t0k")))
        // The stored JSON adds an account field copied from the username.
        assertEquals("""{"account":"neo","username":"neo","token":"t0k"}""", store.data.first()[userDataKey])
    }

    /**
     * Sends one request through a client that has only ExtraInterceptor(1) and returns the
     * Authorization header the server received, or null. use shuts the server down afterwards.
     */
    private fun authorizationSent(): String? = MockWebServer().use { server ->
        server.enqueue(MockResponse())
        OkHttpClient.Builder().addInterceptor(ExtraInterceptor(1)).build()
            .newCall(Request.Builder().url(server.url("/")).build()).execute().close()
        server.takeRequest().getHeader("Authorization")
    }
}
