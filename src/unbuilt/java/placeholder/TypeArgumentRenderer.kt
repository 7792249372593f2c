package placeholder

import H7.B_2
import H7.h0_2
import kotlin.reflect.jvm.internal.impl.types.Variance
import placeholder.x_2
import app.text.g_2

/** Renders a type projection, a [g_2] or a type, depending on [kind], through [renderer]. */
class TypeArgumentRenderer(
    val renderer: x_2,
    val kind: Int
) : Function1<Any, Any> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(typeOrProjection: Any): Any {
        val obj = typeOrProjection as Any
        // kind is fixed at construction; any value other than 0 or 1 treats the argument as a
        // type.
        return when (kind) {
            0 -> { // type projection: "*" for a star projection, else variance and type
                // The cast throws ClassCastException if the argument doesn't match kind.
                val typeProjection = obj as h0_2
                if (typeProjection.c()) {
                    "*"
                } else {
                    val rendered = renderer.a0(typeProjection.b())
                    // Invariant projections print only the type; others put the variance and a
                    // space before it.
                    if (typeProjection.a() == Variance.INVARIANT)
                        rendered
                    else
                        "${typeProjection.a()} $rendered"
                }
            }
            1 -> {
                renderer.D(obj as g_2)
            }
            else -> { // type
                renderer.a0(obj as B_2)
            }
        }
    }
}
