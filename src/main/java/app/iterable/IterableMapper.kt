package app.iterable

/**
 * Single-argument lambdas used on sequences: a sequence's iterator, identity and a null test.
 */
object IterableMapper {

    /**
     * Gives the iterator of whatever sequence is passed in; the lambda holds no state of its own.
     */
    val ITERATOR: (Sequence<*>) -> Iterator<*> =
        { it.iterator() }
    val IDENTITY: (Any?) -> Any? =
        { it }
    val IS_NULL: (Any?) -> Boolean =
        { it == null }

}
