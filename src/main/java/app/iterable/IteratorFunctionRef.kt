/*
 * Exposes Sequence.iterator as a function value that returns the given sequence's iterator.
 */
package app.iterable

val IteratorFunctionRef: (Sequence<*>) -> Iterator<*> = Sequence<*>::iterator
