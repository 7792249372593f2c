package app.network

import app.api.ApiService
import app.di.BaseInterceptor
import com.mivatia.base.ui.viewmodel.ViewStateException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** How the app's call adapter (TaskDispatcher's response callback) ends a flow that gets no body. */
class ErrorPathsTest {
    private val server = LoopbackNet.startStub()
    private fun api() = LoopbackNet.retrofit("https://api.example.com/", LoopbackNet.client(BaseInterceptor(2))).create(ApiService::class.java)

    @After fun stop() = LoopbackNet.stop(server)

    @Test fun anHttpErrorFailsWithTheServersErrorText() {
        val error = LoopbackNet.failure { api().getAnimeInfo("nosuch").first() }
        assertTrue(error is CancellationException)
        assertTrue(error.message, error.message!!.contains("no such anime: nosuch"))
    }

    @Test fun aNoContentAnswerFailsWithItsStatusCode() {
        // The stand-in server always answers with a body; a 204 comes from a bare local server.
        val bare = MockWebServer()
        bare.enqueue(MockResponse().setResponseCode(204))
        bare.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        Hosts.api = bare.url("/")
        try {
            assertEquals("HTTP status code: 204", LoopbackNet.failure { api().getNetworkSite().first() }.message)
        } finally {
            bare.shutdown()
        }
    }

    @Test fun anUnknownHostFailsWithTheAppsNetworkMessage() {
        Hosts.api = null // api.example.com stays, and the test's resolver knows no such host
        val error = LoopbackNet.failure { api().getNetworkSite().first() }
        assertTrue(error.toString(), error is ViewStateException)
        assertEquals("解析地址错误！请检查您的网络！", error.message)
    }
}
