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

/** How the app's call adapter (TaskDispatcher's response callback) ends a flow that gets no body: HTTP errors, 204, 403, an unknown host. */
class ErrorPathsTest {
    private val server = LoopbackNet.startStub()
    private fun api() = LoopbackNet.retrofit("https://api.example.com/", LoopbackNet.client(BaseInterceptor(2))).create(ApiService::class.java)

    @After fun stop() = LoopbackNet.stop(server)

    @Test fun anHttpErrorFailsWithTheServersErrorText() {
        val error = LoopbackNet.failure { api().getAnimeInfo("nosuch").first() }
        assertTrue(error is CancellationException)
        assertTrue(error.message, error.message!!.contains("no such anime: nosuch"))
    }

    @Test fun aNoContentAnswerFailsWithItsStatusCodeAndA403WithTheFixedMessage() {
        // The stand-in server always answers with a body and never refuses; these come from a bare local server.
        assertEquals("HTTP status code: 204", bareAnswer(MockResponse().setResponseCode(204)).message)
        assertEquals("请求次数过多，服务器拒绝访问，请等待一段时间再来吧！",
            bareAnswer(MockResponse().setResponseCode(403).setBody("""{"detail":"slow down"}""")).message)
    }

    private fun bareAnswer(response: MockResponse): Throwable {
        val bare = MockWebServer()
        bare.enqueue(response)
        bare.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        Hosts.api = bare.url("/")
        try {
            return LoopbackNet.failure { api().getNetworkSite().first() }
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
