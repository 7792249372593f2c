package app.imagepipeline;

import java.io.Closeable;

/**
 * A source of image bytes plus metadata, which may be null. Closing it releases the bytes.
 */
public abstract class ImageSource2 implements Closeable {
    public abstract T5.d_2 metadata();

    public abstract h8.k_2 source();
}
