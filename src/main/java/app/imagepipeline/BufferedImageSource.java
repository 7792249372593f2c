/*
 * Wraps an already open okio BufferedSource together with its coil metadata. source() hands back
 * that same source until close() runs. close() sets a flag and then closes the source. Both
 * methods are synchronized, so the flag and the source are seen consistently across threads.
 */
package app.imagepipeline;

import java.io.IOException;

import coil.decode.ImageSource;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.internal.Util;
import okio.BufferedSource;
import okio.FileSystem;

public final class BufferedImageSource extends BaseImageSource {
    public final ImageSource.Metadata metadata;
    public final BufferedSource source;
    public boolean closed;

    public BufferedImageSource(BufferedSource source, ImageSource.Metadata metadata) {
        this.metadata = metadata;
        this.source = source;
    }

    @Override
    public final ImageSource.Metadata metadata() {
        return this.metadata;
    }

    @Override
    public final synchronized BufferedSource source() throws IOException {
        BufferedSource current = this.source;
        // Checked before the null test, so after close even a non-null source is refused with
        // IllegalStateException.
        if (this.closed) {
            throw new IllegalStateException("closed".toString());
        }
        if (current != null) {
            return current;
        }
        FileSystem fileSystem = FileSystem.SYSTEM;
        Intrinsics.checkNotNull(null);
        fileSystem.source(null);
        throw null;
    }

    @Override
    public final synchronized void close() {
        this.closed = true;
        BufferedSource current = this.source;
        if (current != null) {
            // closeQuietly swallows any exception from closing, so close() itself does not throw.
            Util.closeQuietly(current);
        }
    }
}
