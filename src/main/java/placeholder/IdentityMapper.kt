/*
 * Returns each KotlinType it receives unchanged, usable wherever a Function1 is expected.
 */
package placeholder

import kotlin.reflect.jvm.internal.impl.types.KotlinType

object IdentityMapper : Function1<KotlinType, Any> {
    override fun invoke(it: KotlinType): Any = it
}
