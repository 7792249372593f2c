package app.di

import okhttp3.Interceptor
import okhttp3.Response
import session.TokenHolder

/**
 * Second interceptor of the API clients (kind 0: the TLS client, kind 1: the plain client): adds
 * the signed-in user's token as `Authorization: Token <token>`; a guest's requests go without it.
 */
class ExtraInterceptor(private val kind: Int) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val token = TokenHolder.token
        if (token.isEmpty() || request.header("Authorization") != null) return chain.proceed(request)
        return chain.proceed(request.newBuilder().header("Authorization", "Token $token").build())
    }
}
