package app.imagepipeline;

/**
 * A unit of work run with a continuation, and the returned Object carries its outcome.
 */
public interface Stage {
    Object run(x6.e_2 continuation);
}
