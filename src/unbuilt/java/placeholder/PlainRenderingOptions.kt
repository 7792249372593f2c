/*
 * Singleton that makes nine calls on the passed z_2 in fixed order, including an empty set to e
 * and NONE to f.
 */
package placeholder

import kotlin.reflect.jvm.internal.impl.renderer.ParameterNameRenderingPolicy
import placeholder.b_2
import placeholder.z_2

/** 不渲染修饰符和参数名的精简渲染选项。 */
object PlainRenderingOptions : (z_2) -> Unit {
    override fun invoke(opts: z_2) {
        opts.h()
        opts.e(setOf())
        opts.j(b_2.a)
        opts.n()
        opts.f(ParameterNameRenderingPolicy.NONE)
        opts.a()
        opts.c()
        opts.o()
        opts.g()
    }
}
