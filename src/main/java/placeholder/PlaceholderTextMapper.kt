/*
 * Maps every value parameter descriptor to the same fixed text "...", whatever the parameter.
 */
package placeholder

import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor

object PlaceholderTextMapper : Function1<ValueParameterDescriptor, Any> {
    override fun invoke(it: ValueParameterDescriptor): Any = "..."
}
