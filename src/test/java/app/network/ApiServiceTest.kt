package app.network

import app.api.ApiService
import app.di.BaseInterceptor
import app.di.ExtraInterceptor
import com.mivatia.module_anime.model.req.RegReq
import com.mivatia.module_anime.model.resp.login.UserLoginResp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The anime family (ApiService) through the app's call adapter against the stand-in server. */
class ApiServiceTest {
    /**
     * Starting the stub also points Hosts.api and Hosts.data at it, which is where requests to the
     * example.com base URL end up.
     */
    private val server = LoopbackNet.startStub()
    private val api = LoopbackNet.retrofit("https://api.example.com/", LoopbackNet.client(BaseInterceptor(2), ExtraInterceptor(1)))
        .create(ApiService::class.java)

    @After fun stop() = LoopbackNet.stop(server)

    @Test fun animeEndpointsAnswerFromTheDataSet() = runBlocking {
        // The site list names the stub's own URL.
        assertEquals(listOf(server.url()), api.getNetworkSite().first().mResults!!.mApi)
        assertEquals("catcourier", api.getAnimeInfo("catcourier").first().mResults!!.mPathWord)

        val search = api.searchAnime("CAT", 0, 20).first().mResults!!
        // Search ignores case, so "CAT" finds both titles; offset 1 with limit 1 leaves only the
        // second.
        assertEquals(listOf("Cat Courier", "Catalyst Girls"), search.mList.map { it.mName })
        assertEquals(listOf("Catalyst Girls"), api.searchAnime("cat", 1, 1).first().mResults!!.mList.map { it.mName })

        val chapters = api.getChapters("catcourier").first().mResults!!.mList
        assertEquals(3, chapters.size)
        val video = api.getChapterVideo("catcourier", chapters[0].mUuid).first().mResults!!.mVideo
        assertTrue(video, video.endsWith("/catcourier-1.mp4"))
        assertEquals(2, api.getDiscoverPages("-datetime_updated", "2024", 0, 18).first().mResults!!.mTotal)
    }

    @Test fun registerThenLoginGivesATokenAndAWrongPasswordFails() {
        runBlocking { assertEquals(200, api.register(RegReq("neo", "pw")).first().mCode) }
        val login = runBlocking { api.login("neo", "pw", "123", "freeSite", "1").first() }
        // The login result comes back as a plain JSON value and is converted to UserLoginResp with
        // the app's Moshi.
        val user = LoopbackNet.moshi.adapter(UserLoginResp::class.java).fromJsonValue(login.mResults)!!
        assertEquals("neo", user.mUsername)
        assertTrue(user.mToken.isNotEmpty())

        // A failed login is an HTTP 400: the flow fails with the server's error body as its message.
        val failed = LoopbackNet.failure { api.login("neo", "wrong", "123", "freeSite", "1").first() }
        assertTrue(failed.message, failed.message!!.contains("wrong username or password"))
    }
}
