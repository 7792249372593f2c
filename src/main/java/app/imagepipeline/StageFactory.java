package app.imagepipeline;

/**
 * Builds a stage from one request, its mapped data and options.
 */
public interface StageFactory {
    Stage create(coil.fetch.SourceResult request, coil.request.Options dst, coil.ImageLoader options);
}
