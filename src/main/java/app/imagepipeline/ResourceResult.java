package app.imagepipeline;

/**
 * A result identified only by a resource code.
 */
public final class ResourceResult extends coil.decode.ImageSource.Metadata {
    public final int resourceCode;

    public ResourceResult(int resourceCode) {
        this.resourceCode = resourceCode;
    }
}
