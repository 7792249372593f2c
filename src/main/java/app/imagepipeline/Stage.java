/*
 * A single pipeline step run as a Kotlin suspending call through the given Continuation.
 */
package app.imagepipeline;

public interface Stage {
    Object run(kotlin.coroutines.Continuation continuation);
}
