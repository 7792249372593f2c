/*
 * Closeable base for image inputs: subclasses return coil metadata and an okio buffered source,
 * which may throw IOException.
 */
package app.imagepipeline;

import java.io.Closeable;
import java.io.IOException;

import coil.decode.ImageSource;
import okio.BufferedSource;

public abstract class BaseImageSource implements Closeable {
    public abstract ImageSource.Metadata metadata();

    public abstract BufferedSource source() throws IOException;
}
