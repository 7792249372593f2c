package placeholder

import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererOptions

/** 在 excludedTypeAnnotationClasses 集合中加入 extensionFunctionType 与 contextFunctionTypeParams。 */
object AnnotationFilterOptions : (DescriptorRendererOptions) -> Unit {
    override fun invoke(opts: DescriptorRendererOptions) {
        // Reads the set first, so existing entries are kept alongside the two added.
        opts.excludedTypeAnnotationClasses = opts.excludedTypeAnnotationClasses + listOf(StandardNames.FqNames.extensionFunctionType, StandardNames.FqNames.contextFunctionTypeParams)
    }
}
