package app.tree

import descriptorimpl.TypeProjectionLikeImpl
import descriptors.TypeProjectionLike
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

object DeclaresDefaultValueReference : FunctionReference(1), (TypeProjectionLike) -> Boolean {
    override val name: String
        get() = "declaresDefaultValue"
    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(TypeProjectionLike::class.java)
    /**
     * JVM descriptor for a no-argument method returning boolean (Z).
     */
    override fun getSignature(): String = "declaresDefaultValue()Z"
    override fun invoke(p0: TypeProjectionLike): Boolean {
        // Throws ClassCastException for any TypeProjectionLike that is not a
        // TypeProjectionLikeImpl.
        return (p0 as TypeProjectionLikeImpl).declaresDefaultValue()
    }
}
