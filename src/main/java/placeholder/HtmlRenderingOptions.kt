package placeholder

import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererModifier
import kotlin.reflect.jvm.internal.impl.renderer.RenderingFormat
import placeholder.z_2

/** 使用 HTML 格式并渲染全部修饰符的渲染选项。 */
object HtmlRenderingOptions : (z_2) -> Unit {
    /**
     * Sets HTML output and turns on every descriptor modifier for these options.
     */
    override fun invoke(opts: z_2) {
        opts.d(RenderingFormat.HTML)
        opts.e(DescriptorRendererModifier.ALL)
    }
}
