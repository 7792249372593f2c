package app.di

import app.network.Hosts
import okhttp3.Interceptor
import okhttp3.Response

/**
 * First interceptor of each OkHttp client. kind 0 is the app-data client (the gitlab JSON files):
 * it points requests at [Hosts.data]. kinds 1 and 2 are the API clients (TLS and plain): they
 * point requests at [Hosts.api] and add the API's common headers (JSON accepted, platform).
 */
class BaseInterceptor(private val kind: Int) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        if (kind == 0) {
            builder.url(Hosts.rewrite(request.url, Hosts.data))
        } else {
            builder.url(Hosts.rewrite(request.url, Hosts.api))
            if (request.header("Accept") == null) builder.header("Accept", "application/json")
            if (request.header("platform") == null) builder.header("platform", PLATFORM)
        }
        return chain.proceed(builder.build())
    }

    companion object {
        /** The platform value the app's API paths carry for account calls. */
        const val PLATFORM = "3"
    }
}
