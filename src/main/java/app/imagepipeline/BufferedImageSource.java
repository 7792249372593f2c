package app.imagepipeline;

import h8.w_2;

/**
 * Wraps a source that is already open. Closing releases it, and source() then throws
 * IllegalStateException.
 */
public final class BufferedImageSource extends ImageSource2 {
    public final T5.d_2 metadata;
    public final h8.k_2 source;
    public boolean closed;

    public BufferedImageSource(h8.k_2 source, T5.d_2 metadata) {
        this.metadata = metadata;
        this.source = source;
    }

    @Override
    public final T5.d_2 metadata() {
        return this.metadata;
    }

    @Override
    public final synchronized h8.k_2 source() {
        h8.k_2 current = this.source;
        if (this.closed) {
            throw new IllegalStateException("closed".toString());
        }
        // A non-null source is returned as is on every call, never rewrapped.
        if (current != null) {
            return current;
        }
        w_2 fileSystem = h8.p_2.a_2;
        T5.d_2.P(null);
        fileSystem.n(null);
        throw null;
    }

    @Override
    public final synchronized void close() {
        this.closed = true;
        h8.k_2 current = this.source;
        if (current != null) {
            g3.g_2.a(current);
        }
    }
}
