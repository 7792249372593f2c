/*
 * Points one of Hosts.api and Hosts.data at a local MockWebServer and the other at an unreachable
 * loopback address, sends a request with a public URL, and checks where it landed and which
 * headers it carried. stop resets both hosts and the token so the tests do not leak into one
 * another.
 */
package app.network

import app.di.BaseInterceptor
import app.di.ExtraInterceptor
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import session.TokenHolder

/** Each client's first interceptor sends it to its own host setting: the API clients with the API's headers and token, the data client without. */
class HostsInterceptorTest {
    private val server = MockWebServer()

    @Before fun start() = server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)

    @After fun stop() {
        Hosts.api = null; Hosts.data = null; TokenHolder.token = ""
        server.shutdown()
    }

    @Test fun apiClientGoesToTheApiHostWithHeadersAndToken() {
        Hosts.api = server.url("/")
        Hosts.data = "http://127.0.0.2:1".toHttpUrl() // must not be used by an API client
        TokenHolder.token = "tok123"
        server.enqueue(MockResponse().setBody("{}"))
        val client = LoopbackNet.client(BaseInterceptor(1), ExtraInterceptor(0))
        client.newCall(Request.Builder().url("https://api.example.com/api/v3/member/info?x=1").build()).execute().close()
        val seen = server.takeRequest()
        // Only the host changes: the path and query pass through unchanged.
        assertEquals("/api/v3/member/info?x=1", seen.path)
        assertEquals("Token tok123", seen.getHeader("Authorization"))
        assertEquals("application/json", seen.getHeader("Accept"))
        assertEquals(BaseInterceptor.PLATFORM, seen.getHeader("platform"))
    }

    @Test fun dataClientGoesToTheDataHostAndNeverSendsTheToken() {
        Hosts.data = server.url("/")
        Hosts.api = "http://127.0.0.2:1".toHttpUrl() // must not be used by the data client
        TokenHolder.token = "tok123"
        server.enqueue(MockResponse().setBody("{}"))
        // BaseInterceptor(0) alone, with no ExtraInterceptor, carries neither the token nor the
        // platform header.
        val client = LoopbackNet.client(BaseInterceptor(0))
        client.newCall(Request.Builder().url("https://gitlab.com/sample-user/sample-app/-/raw/main/site.json").build()).execute().close()
        val seen = server.takeRequest()
        assertEquals("/sample-user/sample-app/-/raw/main/site.json", seen.path)
        assertNull(seen.getHeader("Authorization"))
        assertNull(seen.getHeader("platform"))
    }
}
