package app.network

import app.api.ApiService
import app.network.api.HistoryApi
import app.network.api.MainApi
import di.networkModule
import di.repositoryModule
import di.serviceModule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import okhttp3.OkHttpClient
import okhttp3.Request
import org.koin.core.qualifier.named
import org.koin.dsl.koinApplication

/** The Koin modules MainApplication loads build the APIs on the app's own three clients, which the host setting points at the stand-in server. */
class NetworkModulesTest {
    private val server = LoopbackNet.startStub()
    private val koin = koinApplication { modules(networkModule, serviceModule, repositoryModule) }.koin

    @After fun stop() { koin.close(); LoopbackNet.stop(server) }

    @Test fun apisFromTheModulesReachTheStandInServer() = runBlocking {
        assertEquals(listOf(server.url()), koin.get<ApiService>().getNetworkSite().first().mResults!!.mApi)
        val group = koin.get<MainApi>().getMainConfig("https://gitlab.com/sample-user/sample-app/-/raw/main/group.json").first()
        assertEquals(24, group.mVersionCode)
        assertNotNull(koin.get<HistoryApi>())
        // The third client (plain, no TLS setup) has no API of its own; a raw call shows where it goes.
        val plain = koin.get<OkHttpClient>(named("plainClient")).newCall(Request.Builder().url("https://api.example.com/api/v3/system/network2").build())
        assertTrue(plain.execute().use { it.body!!.string() }.contains(server.url()))
    }
}
