package app.imagepipeline;

/**
 * A result identified only by a resource code.
 */
public final class ResourceResult extends T5.d_2 {
    public final int resourceCode;

    public ResourceResult(int resourceCode) {
        this.resourceCode = resourceCode;
    }
}
