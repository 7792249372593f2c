/*
 * Ignores its one argument and returns the result of v_2.n5().
 */
package app.lambda2

import androidx.media3.common.v_2
import kotlin.jvm.internal.Lambda

class ThrowingLambda(arity: Int) : Lambda<Any?>(arity), (Any?) -> Any? {
    override fun invoke(o: Any?): Any? = v_2.n5()
}
