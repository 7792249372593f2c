package app.imagepipeline;

/**
 * Builds a stage from one request, its mapped data and options.
 */
public interface StageFactory {
    Stage create(V2.n_2 request, b3.n_2 dst, R2.j_2 options);
}
