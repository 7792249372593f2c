/*
 * Singleton one-argument function that turns a KotlinType into its toString() text.
 */
package app.text

import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.types.KotlinType

internal object ToStringLambda : Lambda<String>(1), (KotlinType) -> String {
    override fun invoke(it: KotlinType): String =
        it.toString()
}
