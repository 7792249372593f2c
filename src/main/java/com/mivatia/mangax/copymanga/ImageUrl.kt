package com.mivatia.mangax.copymanga

import app.network.Hosts
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * The URL an image is loaded from: [url] (a site URL built from the image's path) with the
 * scheme, host and port of the API host setting ([Hosts.api]) when one is set; image loads do not
 * pass through the API clients' interceptor. An unparsable [url] is returned as it is.
 */
fun getImageUrl(url: String): String {
    val parsed = url.toHttpUrlOrNull() ?: return url
    return Hosts.rewrite(parsed, Hosts.api).toString()
}
