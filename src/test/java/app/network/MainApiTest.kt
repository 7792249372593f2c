package app.network

import app.di.BaseInterceptor
import app.network.api.MainApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The app-data family (MainApi on the fixed gitlab JSON files) through the data-host rewrite. */
class MainApiTest {
    private val server = MockWebServer()

    @After fun stop() { Hosts.data = null; server.shutdown() }

    @Test fun gitlabFilesDecodeIntoTheMainModels() = runBlocking {
        val files = mapOf(
            "/sample-user/sample-app/-/raw/main/updateHistory.json" to
                """{"updates":[{"time":"2024-01-02","version_name":"1.2.0","content":"fixes"},{"time":"2023-12-01","version_name":"1.1.0","content":"first"}]}""",
            "/sample-user/sample-app/-/raw/main/updateInfo.json" to
                """{"version_code":12,"version_name":"1.2.0","content":"fixes","url":"https://example.com/app.apk"}""",
            "/sample-user/sample-app/-/raw/main/notice.json?ref_type=heads" to """{"title":"Hi","content":"Notice text"}""",
            "/sample-user/sample-app/-/raw/main/site.json" to """{"copy_manga_site":"https://a.example/","hot_manga_site":"https://b.example/"}""",
            "/sample-user/sample-app/-/raw/main/group.json" to """{"version_code":12,"force_update":false}"""
        )
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                files[request.path]?.let { MockResponse().setBody(it) } ?: MockResponse().setResponseCode(404)
        }
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        Hosts.data = server.url("/")
        val api = LoopbackNet.retrofit("https://gitlab.com/", LoopbackNet.client(BaseInterceptor(0))).create(MainApi::class.java)
        val base = "https://gitlab.com/sample-user/sample-app/-/raw/main/"

        val history = api.getAppUpdateHistory(base + "updateHistory.json").first()
        assertEquals(2, history.mUpdates.size)
        val update = history.mUpdates[0]
        assertEquals(listOf("2024-01-02", "1.2.0", "fixes"), listOf(update.mTime, update.mVersionName, update.mContent))

        val info = api.getAppUpdateInfo(base + "updateInfo.json").first()
        assertEquals(12, info.mVersionCode)
        assertEquals("1.2.0", info.mVersionName)
        assertTrue(info.mUrl.endsWith(".apk"))

        val notice = api.getNotice(base + "notice.json?ref_type=heads").first()
        assertEquals("Notice text", notice.mContent)

        val site = api.getMainSite(base + "site.json").first()
        assertEquals("https://b.example/", site.mHotMangaSite)

        val config = api.getMainConfig(base + "group.json").first()
        assertEquals(false, config.mForceUpdate)
        assertEquals(5, server.requestCount)
    }
}
