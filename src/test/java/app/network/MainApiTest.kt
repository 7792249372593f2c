/*
 * Checks that MainApi calls naming fixed gitlab.com raw-file addresses are answered by the locally
 * started stub server, and that each JSON file decodes into the expected fields. The server is
 * started when the test class is built and stopped after each test. The update history, update
 * info, notice, site and config files are each read with first() from the returned flow.
 */
package app.network

import app.di.BaseInterceptor
import app.network.api.MainApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The app-data family (MainApi on the fixed gitlab JSON files) through the data-host rewrite. */
class MainApiTest {
    private val server = LoopbackNet.startStub()

    @After fun stop() = LoopbackNet.stop(server)

    @Test fun gitlabFilesComeFromTheStandInServer() = runBlocking {
        // BaseInterceptor(0) is the only interceptor on this client, and the test expects it to
        // send the gitlab.com requests to the stub server.
        val api = LoopbackNet.retrofit("https://gitlab.com/", LoopbackNet.client(BaseInterceptor(0))).create(MainApi::class.java)
        val base = "https://gitlab.com/sample-user/sample-app/-/raw/main/"

        val history = api.getAppUpdateHistory(base + "updateHistory.json").first()
        assertEquals(listOf("1.5.0", "1.2.0", "1.1.0", "1.0.0"), history.mUpdates.map { it.mVersionName })
        val info = api.getAppUpdateInfo(base + "updateInfo.json").first()
        assertEquals(24, info.mVersionCode)
        assertTrue(info.mUrl.endsWith(".apk"))
        assertEquals("This is the stand-in server's notice.", api.getNotice(base + "notice.json?ref_type=heads").first().mContent)
        // The site file must name the stub server's own URL, so the expected value follows
        // whatever port the server was given.
        assertEquals(server.url(), api.getMainSite(base + "site.json").first().mHotMangaSite)
        assertEquals(false, api.getMainConfig(base + "group.json").first().mForceUpdate)
    }
}
