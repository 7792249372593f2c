/*
 * Registers Koin singletons for three OkHttpClient variants (one unqualified and two qualified by
 * name), plus a Retrofit instance and MainApi built on the unqualified client. Koin creates each
 * single when it is first requested and then reuses it. ServiceDefinitions fetches the qualified
 * clients, so both modules must be loaded into the same container.
 */
package app.di

import app.network.api.MainApi
import app.network.ApiCallAdapterFactory
import com.mivatia.base.tools.extensions.JsonHolder
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

val ClientModules = module {
    // Resolves the unqualified OkHttpClient defined below. The order of definitions inside the
    // module does not matter, because Koin only resolves a definition when its instance is first
    // requested.
    single {
        Retrofit.Builder()
            .baseUrl("https://gitlab.com/")
            .client(get<OkHttpClient>())
            .addCallAdapterFactory(ApiCallAdapterFactory())
            .addConverterFactory(MoshiConverterFactory.create(JsonHolder.moshi))
            .build()
    }
    single {
        OkHttpClient.Builder().apply {
            addInterceptor(BaseInterceptor(0))
            // SSL context initialised with the app's own trust manager
            val socketFactory: SSLSocketFactory = try {
                // Any failure while getting or initialising the context is rethrown unchecked.
                // Resolving this client then fails, rather than building one without the custom
                // socket factory.
                val instance = SSLContext.getInstance("SSL")
                instance.init(null, arrayOf<TrustManager>(ClientTrustManager(1)), SecureRandom())
                instance.socketFactory
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
            sslSocketFactory(socketFactory, ClientTrustManager(0))
            hostnameVerifier(HostVerifier())
            retryOnConnectionFailure(true)
        }.build()
    }
    // Unlike the unqualified client, each call here is capped at ten seconds end to end by
    // callTimeout, and OkHttp does not retry failed connections.
    single (named("defaultClient")) {
        OkHttpClient.Builder().apply {
            addInterceptor(BaseInterceptor(1))
            addInterceptor(ExtraInterceptor(0))
            val socketFactory: SSLSocketFactory = try {
                val instance = SSLContext.getInstance("SSL")
                instance.init(null, arrayOf<TrustManager>(ClientTrustManager(1)), SecureRandom())
                instance.socketFactory
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
            sslSocketFactory(socketFactory, ClientTrustManager(0))
            hostnameVerifier(HostVerifier())
            pingInterval(5L, TimeUnit.SECONDS)
            connectTimeout(10L, TimeUnit.SECONDS)
            callTimeout(10L, TimeUnit.SECONDS)
            readTimeout(10L, TimeUnit.SECONDS)
            writeTimeout(10L, TimeUnit.SECONDS)
            retryOnConnectionFailure(false)
        }.build()
    }
    // No sslSocketFactory is set, so TLS connections use OkHttp's default platform socket factory
    // and trust settings. Hostname checks still go through HostVerifier.
    single (named("plainClient"))
    {
        OkHttpClient.Builder().apply {
            addInterceptor(BaseInterceptor(2))
            addInterceptor(ExtraInterceptor(1))
            hostnameVerifier(HostVerifier())
            pingInterval(5L, TimeUnit.SECONDS)
            connectTimeout(10L, TimeUnit.SECONDS)
            callTimeout(10L, TimeUnit.SECONDS)
            readTimeout(10L, TimeUnit.SECONDS)
            writeTimeout(10L, TimeUnit.SECONDS)
            retryOnConnectionFailure(false)
        }.build()
    }
    // Bound to the unqualified Retrofit, so MainApi requests go to the gitlab.com base URL through
    // the unqualified client.
    single<MainApi> { get<Retrofit>().create(MainApi::class.java) }
}
