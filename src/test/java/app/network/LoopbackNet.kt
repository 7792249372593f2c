package app.network

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.net.InetAddress
import java.net.UnknownHostException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.Dns
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Test plumbing: a Moshi like the app's, a Flow call adapter standing in for the app's own
 * (which is not in the build yet), and OkHttp clients that can only ever reach loopback.
 */
object LoopbackNet {
    val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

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
        .addCallAdapterFactory(FlowAdapterFactory)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()

    private object FlowAdapterFactory : CallAdapter.Factory() {
        override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            if (getRawType(returnType) != Flow::class.java) return null
            val body = getParameterUpperBound(0, returnType as ParameterizedType)
            return object : CallAdapter<Any, Flow<Any?>> {
                override fun responseType(): Type = body
                override fun adapt(call: Call<Any>): Flow<Any?> = flow {
                    val response = call.clone().execute()
                    check(response.isSuccessful) { "HTTP ${response.code()}" }
                    emit(response.body())
                }
            }
        }
    }
}
