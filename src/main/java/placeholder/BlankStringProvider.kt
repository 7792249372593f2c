/*
 * Stateless singleton usable wherever a function from a parameter descriptor to String is
 * expected.
 */
package placeholder

import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor

/** 对任何参数都返回空字符串。 */
object BlankStringProvider : (ValueParameterDescriptor) -> String {
    override fun invoke(arg: ValueParameterDescriptor): String = ""
}
