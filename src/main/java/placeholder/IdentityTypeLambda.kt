/*
 * Singleton no-op type mapper returning the very instance it receives.
 */
package placeholder

import kotlin.reflect.jvm.internal.impl.types.KotlinType

/** 恒等变换：原样返回传入的类型。 */
object IdentityTypeLambda : (KotlinType) -> KotlinType {
    override fun invoke(t: KotlinType): KotlinType = t
}
