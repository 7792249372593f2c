/*
 * Empty subclass of coil ImageSource.Metadata that adds no fields or behavior.
 */
package app.imagepipeline;

public final class ImageResultBase extends coil.decode.ImageSource.Metadata {
}
