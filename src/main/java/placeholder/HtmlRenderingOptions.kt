/*
 * Singleton configurer that mutates the passed DescriptorRendererOptions in place and returns
 * nothing.
 */
package placeholder

import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererModifier
import kotlin.reflect.jvm.internal.impl.renderer.RenderingFormat
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererOptions

/** 使用 HTML 格式并渲染全部修饰符的渲染选项。 */
object HtmlRenderingOptions : (DescriptorRendererOptions) -> Unit {
    override fun invoke(opts: DescriptorRendererOptions) {
        opts.setTextFormat(RenderingFormat.HTML)
        // ALL is passed as the modifier set, so no modifier is filtered out.
        opts.setModifiers(DescriptorRendererModifier.ALL)
    }
}
