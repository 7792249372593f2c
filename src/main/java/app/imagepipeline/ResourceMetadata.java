package app.imagepipeline;

/**
 * Metadata of an image decoded from a resource: the density it is decoded for.
 */
public final class ResourceMetadata extends coil.decode.ImageSource.Metadata {
    public final int density;

    public ResourceMetadata(int density) {
        this.density = density;
    }
}
