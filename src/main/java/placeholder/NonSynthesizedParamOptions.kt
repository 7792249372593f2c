package placeholder

import kotlin.reflect.jvm.internal.impl.renderer.ParameterNameRenderingPolicy
import placeholder.b_2
import placeholder.z_2

/** 仅显示非合成参数。 */
object NonSynthesizedParamOptions : (z_2) -> Unit {
    override fun invoke(opts: z_2) {
        opts.j(b_2.a)
        // Only names of non-synthesized parameters are rendered; synthesized ones get none.
        opts.f(ParameterNameRenderingPolicy.ONLY_NON_SYNTHESIZED)
    }
}
