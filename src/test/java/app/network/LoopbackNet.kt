package app.network

import app.api.ApiService
import com.mivatia.base.tools.extensions.JsonHolder
import com.mivatia.module_anime.model.resp.login.UserLoginResp
import java.net.InetAddress
import java.net.UnknownHostException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.Dns
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import session.TokenHolder
import stubs.StubServer

/**
 * Test plumbing: the stand-in server (stubs.StubServer) on a free loopback port with the app's
 * hosts pointed at it, Retrofit as the app builds it (ApiCallAdapterFactory, the app's Moshi), and
 * OkHttp clients that can only ever reach loopback.
 */
object LoopbackNet {
    val moshi = JsonHolder.moshi

    /** Resolves loopback names only: any other host fails before a packet leaves the machine. */
    private val loopbackDns = object : Dns {
        override fun lookup(hostname: String): List<InetAddress> {
            val literal = if (hostname == "localhost") "127.0.0.1" else hostname
            if (!literal.matches(Regex("127(\\.\\d+){3}"))) throw UnknownHostException("test refuses non-loopback host $hostname")
            return listOf(InetAddress.getByName(literal))
        }
    }

    /** After the app's interceptors: every request must already point at loopback. */
    private val loopbackOnly = Interceptor { chain ->
        val host = chain.request().url.host
        check(host == "localhost" || host.startsWith("127.")) { "request left loopback: ${chain.request().url}" }
        chain.proceed(chain.request())
    }

    fun client(vararg appInterceptors: Interceptor): OkHttpClient = OkHttpClient.Builder().apply {
        appInterceptors.forEach { addInterceptor(it) }
        addNetworkInterceptor(loopbackOnly)
        dns(loopbackDns)
    }.build()

    fun retrofit(baseUrl: String, client: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addCallAdapterFactory(ApiCallAdapterFactory())
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()

    /** Starts the stand-in server with the API and data hosts pointed at it. */
    fun startStub(): StubServer = StubServer.start(0).also {
        Hosts.api = it.url().toHttpUrl()
        Hosts.data = it.url().toHttpUrl()
    }

    fun stop(server: StubServer?) {
        Hosts.api = null; Hosts.data = null; TokenHolder.token = ""
        server?.stop()
    }

    /** Logs [user] in through ApiService and keeps the token, which the app's ExtraInterceptor then sends. */
    fun signIn(retrofit: Retrofit, user: String, password: String) {
        val login = runBlocking { retrofit.create(ApiService::class.java).login(user, password, "1", "freeSite", "1").first() }
        TokenHolder.token = moshi.adapter(UserLoginResp::class.java).fromJsonValue(login.mResults)!!.mToken
    }

    /** What collecting [block] threw (the test fails when it threw nothing). */
    fun failure(block: suspend () -> Any?): Throwable {
        val result = runCatching { runBlocking { block() } }
        return result.exceptionOrNull() ?: throw AssertionError("expected a failure, got ${result.getOrNull()}")
    }
}
