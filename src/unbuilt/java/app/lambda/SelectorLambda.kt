/*
 * Function objects that select one value from an argument by kind: a Pair's second element as a
 * ShadowNode, the constant true, or a ViewNode's name, line or child count as a sort key.
 */
package app.lambda

import kotlin.Pair

class SelectorLambda(val kind: Int) : (Any?) -> Any? {
    companion object {
        val PAIR_SECOND = SelectorLambda(0)
        val ALWAYS_TRUE = SelectorLambda(1)
        val FIRST_FIELD = SelectorLambda(2)
        val SECOND_FIELD = SelectorLambda(3)
        val SIZE = SelectorLambda(4)
    }

    private fun selectKey(w: ViewNode?): Comparable<*> = when (kind) {
        2 -> w!!.name
        3 -> w!!.line
        else -> w!!.allChildren().size
    }

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> ((p1 as Pair<*, *>).second as ShadowNode)
        1 -> true
        else -> selectKey(p1 as ViewNode?)
    }
}
