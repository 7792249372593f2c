/*
 * Lazily opens a file through an okio FileSystem as an image source. The first source() call opens
 * and buffers the file and caches it in bufferedSource, and later calls return the same instance.
 * close() marks the object closed, then quietly closes the cached source and the optional extra
 * Closeable. Both methods are synchronized on the instance, so opening and closing cannot
 * interleave.
 */
package app.imagepipeline;

import java.io.Closeable;
import java.io.IOException;

import coil.decode.ImageSource;
import okhttp3.internal.Util;
import okio.BufferedSource;
import okio.FileSystem;
import okio.Okio;
import okio.Path;

public final class FileImageSource extends BaseImageSource {
    public BufferedSource bufferedSource;
    public final Path file;
    public final FileSystem fileSystem;
    public final String name;
    /**
     * Extra resource released together with the file on close; may be null.
     */
    public final Closeable closeable;
    public boolean closed;

    public FileImageSource(Path file, FileSystem fileSystem, String name, Closeable closeable) {
        this.file = file;
        this.fileSystem = fileSystem;
        this.name = name;
        this.closeable = closeable;
    }

    @Override
    public final ImageSource.Metadata metadata() {
        // No metadata is attached for file inputs, unlike BufferedImageSource.
        return null;
    }

    @Override
    public final synchronized BufferedSource source() throws IOException {
        BufferedSource buffered;
        // Once closed, source() throws IllegalStateException even if a buffered source was cached
        // earlier.
        if (this.closed) {
            throw new IllegalStateException("closed".toString());
        }
        buffered = this.bufferedSource;
        if (buffered == null) {
            // If opening throws IOException nothing is cached, so a later call tries to open the
            // file again.
            buffered = Okio.buffer(this.fileSystem.source(this.file));
            this.bufferedSource = buffered;
        }
        return buffered;
    }

    @Override
    public final synchronized void close() {
        this.closed = true;
        BufferedSource buffered = this.bufferedSource;
        if (buffered != null) {
            Util.closeQuietly(buffered);
        }
        Closeable closeable = this.closeable;
        if (closeable != null) {
            Util.closeQuietly(closeable);
        }
    }
}
