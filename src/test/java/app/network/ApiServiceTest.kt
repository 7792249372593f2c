package app.network

import app.api.ApiService
import app.di.BaseInterceptor
import app.di.ExtraInterceptor
import com.mivatia.module_anime.model.req.RegReq
import com.mivatia.module_anime.model.resp.login.UserLoginResp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

/** The anime family (ApiService) through the API-host rewrite: paths, bodies and models. */
class ApiServiceTest {
    private val server = MockWebServer()

    @After fun stop() { Hosts.api = null; server.shutdown() }

    private fun ok(results: String) = MockResponse().setBody("""{"code":200,"message":"请求成功","results":$results}""")

    @Test fun animeEndpointsDecodeIntoTheAnimeModels() = runBlocking {
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        Hosts.api = server.url("/")
        val api = LoopbackNet.retrofit("https://api.example.com/", LoopbackNet.client(BaseInterceptor(2), ExtraInterceptor(1)))
            .create(ApiService::class.java)

        server.enqueue(ok("""{"api":["https://api.example.com"]}"""))
        assertEquals(listOf("https://api.example.com"), api.getNetworkSite().first().mResults!!.mApi)
        assertEquals("/api/v3/system/network2?platform=1", server.takeRequest().path)

        server.enqueue(ok("""{"name":"Cat","path_word":"cat","brief":"b","cover":"c.jpg"}"""))
        assertEquals("cat", api.getAnimeInfo("cat").first().mResults!!.mPathWord)
        assertEquals("/api/v3/cartoon2/cat", server.takeRequest().path)

        server.enqueue(ok("""{"limit":20,"offset":0,"total":1,"list":[{"name":"Cat","path_word":"cat"}]}"""))
        val search = api.searchAnime("ca", 0, 20).first().mResults!!
        assertEquals("Cat", search.mList.single().mName)
        assertEquals("/api/v3/search/cartoon?platform=1&free_type=1&_update=true&q=ca&offset=0&limit=20", server.takeRequest().path)

        server.enqueue(ok("""{"username":"neo"}"""))
        assertEquals(200, api.register(RegReq("neo", "pw")).first().mCode)
        val reg = server.takeRequest()
        assertEquals("POST /api/v3/register", "${reg.method} ${reg.path}")
        assertEquals("""{"username":"neo","password":"pw"}""", reg.body.readUtf8())

        server.enqueue(ok("""{"username":"neo","token":"t0k"}"""))
        val login = api.login("neo", "pw", "123", "freeSite", "1").first()
        val user = LoopbackNet.moshi.adapter(UserLoginResp::class.java).fromJsonValue(login.mResults)!!
        assertEquals("t0k", user.mToken)
        val form = server.takeRequest()
        assertEquals("POST /api/v3/login", "${form.method} ${form.path}")
        assertEquals("username=neo&password=pw&salt=123&source=freeSite&platform=1", form.body.readUtf8())

        server.enqueue(ok("""{"total":1,"list":[{"name":"第1话","uuid":"u-1"}]}"""))
        assertEquals("u-1", api.getChapters("cat").first().mResults!!.mList.single().mUuid)
        assertEquals("/api/v3/cartoon/cat/chapters2", server.takeRequest().path)

        server.enqueue(ok("""{"name":"第1话","video":"https://v.example/1.m3u8"}"""))
        assertEquals("https://v.example/1.m3u8", api.getChapterVideo("cat", "u-1").first().mResults!!.mVideo)
        assertEquals("/api/v3/cartoon/cat/chapter/u-1?platform=1", server.takeRequest().path)

        server.enqueue(ok("""{"limit":18,"offset":0,"total":1,"list":[{"name":"Cat","path_word":"cat"}]}"""))
        assertEquals(1, api.getDiscoverPages("-datetime_updated", "2024", 0, 18).first().mResults!!.mTotal)
        assertEquals("/api/v3/cartoons?free_type=1&ordering=-datetime_updated&year=2024&offset=0&limit=18", server.takeRequest().path)
    }
}
