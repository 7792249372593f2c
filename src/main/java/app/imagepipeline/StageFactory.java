package app.imagepipeline;

/**
 * Builds a stage from a fetched source result, its options and the image loader.
 */
public interface StageFactory {
    Stage create(coil.fetch.SourceResult result, coil.request.Options options, coil.ImageLoader imageLoader);
}
