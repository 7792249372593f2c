package app.network

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Where the app's requests go. Read once at start from a Java system property, else an
 * environment variable:
 * - `-Dapp.api.host=http://127.0.0.1:PORT` (or `APP_API_HOST`): every request of the API clients
 *   (the comic/novel/anime web API) goes to this scheme, host and port;
 * - `-Dapp.data.host=http://127.0.0.1:PORT` (or `APP_DATA_HOST`): every request of the app-data
 *   client (the fixed gitlab JSON files) goes to this scheme, host and port.
 * Paths and queries stay as they are. With no setting (or an unparsable one) the real hosts stay.
 * [BaseInterceptor][app.di.BaseInterceptor] applies them to requests; getImageUrl applies [api] to image URLs.
 */
object Hosts {
    @Volatile
    var api: HttpUrl? = read("app.api.host", "APP_API_HOST")

    @Volatile
    var data: HttpUrl? = read("app.data.host", "APP_DATA_HOST")

    private fun read(property: String, variable: String): HttpUrl? =
        (System.getProperty(property) ?: System.getenv(variable))?.trim()?.toHttpUrlOrNull()

    /** [url] with the scheme, host and port of [target]; [url] itself when [target] is null. */
    fun rewrite(url: HttpUrl, target: HttpUrl?): HttpUrl =
        if (target == null) url
        else url.newBuilder().scheme(target.scheme).host(target.host).port(target.port).build()
}
