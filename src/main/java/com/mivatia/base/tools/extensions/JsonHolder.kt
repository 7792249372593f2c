package com.mivatia.base.tools.extensions

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/** The app's one Moshi instance, which reads Kotlin classes through reflection. */
object JsonHolder {
    val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    /** The same instance as [moshi]. */
    val codec: Moshi get() = moshi
}

/** The app's Moshi instance ([JsonHolder.moshi]). */
val moshi: Moshi get() = JsonHolder.moshi
