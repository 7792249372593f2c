package placeholder

import R6.o_2
import placeholder.z_2

/** 在 k() 返回的集合中加入 o_2.p 与 o_2.q。 */
object AnnotationFilterOptions : (z_2) -> Unit {
    override fun invoke(opts: z_2) {
        // Reads k() first, so existing entries are kept alongside the two added.
        opts.m(opts.k() + listOf(o_2.p, o_2.q))
    }
}
