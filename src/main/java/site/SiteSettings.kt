package site

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * The API sites: the ones the loaded app config chose (LoadConfigTask writes them; null until one
 * is chosen) and the base URLs the API Retrofit instances are built on (ServiceDefinitions).
 * Requests still go through [app.network.Hosts], so `-Dapp.api.host` points them at this machine
 * whatever the site.
 */
object SiteSettings {
    /** The base URL used while no valid site is chosen. */
    const val DEFAULT_SITE = "https://api.example.com/"

    @Volatile
    var copyMangaSite: String? = null

    @Volatile
    var hotMangaSite: String? = null

    /** Base URL of the default (TLS) API client: [copyMangaSite], "/"-ended. */
    val primaryUrl: String get() = baseUrl(copyMangaSite)

    /** Base URL of the plain API client: [hotMangaSite], "/"-ended. */
    val secondaryUrl: String get() = baseUrl(hotMangaSite)

    private fun baseUrl(site: String?): String {
        val url = site?.trim()?.takeIf { it.toHttpUrlOrNull() != null } ?: return DEFAULT_SITE
        return if (url.endsWith("/")) url else "$url/"
    }
}
