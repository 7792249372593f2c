/*
 * Exposes ValueParameterDescriptorImpl.declaresDefaultValue as a one-argument function reference,
 * with name, owner and signature matching that member, so it can be passed wherever a
 * (ValueParameterDescriptor) -> Any? is expected.
 */
package app.tree

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ValueParameterDescriptorImpl

object DeclaresDefaultValueReference : FunctionReference(1), (ValueParameterDescriptor) -> Any? {
    override val name: String
        get() = "declaresDefaultValue"
    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(ValueParameterDescriptor::class.java)
    /**
     * JVM descriptor form: no parameters and a boolean (Z) result.
     */
    override fun getSignature(): String = "declaresDefaultValue()Z"
    override fun invoke(p0: ValueParameterDescriptor): Boolean {
        // Throws ClassCastException for any ValueParameterDescriptor that is not a
        // ValueParameterDescriptorImpl.
        return (p0 as ValueParameterDescriptorImpl).declaresDefaultValue()
    }
}
