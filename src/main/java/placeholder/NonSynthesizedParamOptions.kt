/*
 * Singleton configurer that mutates the passed DescriptorRendererOptions in place, setting the
 * classifier naming and parameter-name policies.
 */
package placeholder

import kotlin.reflect.jvm.internal.impl.renderer.ClassifierNamePolicy
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererOptions
import kotlin.reflect.jvm.internal.impl.renderer.ParameterNameRenderingPolicy

/** 仅显示非合成参数。 */
object NonSynthesizedParamOptions : (DescriptorRendererOptions) -> Unit {
    override fun invoke(opts: DescriptorRendererOptions) {
        // Classifiers are named through the SHORT policy's shared instance.
        opts.setClassifierNamePolicy(ClassifierNamePolicy.SHORT.INSTANCE)
        opts.setParameterNameRenderingPolicy(ParameterNameRenderingPolicy.ONLY_NON_SYNTHESIZED)
    }
}
