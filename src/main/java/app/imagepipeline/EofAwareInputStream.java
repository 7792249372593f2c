package app.imagepipeline;

import java.io.IOException;
import java.io.InputStream;

// Reports a large available() count until the wrapped stream hits its end
public final class EofAwareInputStream extends InputStream {
    public int availableBytes;
    public final InputStream source;

    public EofAwareInputStream(InputStream input) {
        this.source = input;
        // Starts at 2^30 (1073741824) and only ever drops to 0, once a read returns -1. It is not
        // a real byte count, so don't size buffers from it.
        this.availableBytes = 1073741824;
    }

    @Override // java.io.InputStream
    public final int available() {
        return this.availableBytes;
    }

    @Override // java.io.InputStream, java.io.Closeable, java.lang.AutoCloseable
    public final void close() throws IOException {
        this.source.close();
    }

    @Override // java.io.InputStream
    public final int read() throws IOException {
        int read = this.source.read();
        if (read == -1) {
            this.availableBytes = 0;
        }
        return read;
    }

    @Override // java.io.InputStream
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        int read = this.source.read(buffer, offset, length);
        if (read == -1) {
            this.availableBytes = 0;
        }
        return read;
    }

    /**
     * Skipping never changes availableBytes, even past the end, and only a read that returns -1
     * does.
     */
    @Override // java.io.InputStream
    public final long skip(long n) throws IOException {
        return this.source.skip(n);
    }

    @Override // java.io.InputStream
    public final int read(byte[] b) throws IOException {
        int read = this.source.read(b);
        if (read == -1) {
            this.availableBytes = 0;
        }
        return read;
    }
}
