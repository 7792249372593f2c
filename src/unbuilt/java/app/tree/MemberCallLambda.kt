/*
 * Function object that resolves a DeclarationNode by returning whatever its resolveTarget call
 * yields.
 */
package app.tree

import descriptors.DeclarationNode
import kotlin.jvm.internal.Lambda

object MemberCallLambda : Lambda<Any?>(
    arity = 1
), (DeclarationNode) -> Any? {
    override fun invoke(it: DeclarationNode): Any? {
        return it.resolveTarget()
    }
}
