package app.imagepipeline;

import h8.A;
import h8.D_2;

import java.io.Closeable;

import kotlin.reflect.jvm.internal.impl.protobuf.G_2;

/**
 * Opens the file only on the first source() call and hands back that same buffered source until
 * closed.
 */
public final class FileImageSource extends ImageSource2 {
    public D_2 bufferedSource;
    public final A file;
    public final h8.p_2 fileSystem;
    public final String name;
    public final Closeable metadata;
    public boolean closed;

    public FileImageSource(A file, h8.p_2 fileSystem, String name, Closeable closeable) {
        this.file = file;
        this.fileSystem = fileSystem;
        this.name = name;
        this.metadata = closeable;
    }

    @Override
    public final T5.d_2 metadata() {
        return null;
    }

    @Override
    public final synchronized h8.k_2 source() {
        D_2 buffered;
        // Checked under the same lock as close, so nothing is opened once closed.
        if (this.closed) {
            throw new IllegalStateException("closed".toString());
        }
        buffered = this.bufferedSource;
        if (buffered == null) {
            buffered = G_2.i(this.fileSystem.n(this.file));
            this.bufferedSource = buffered;
        }
        return buffered;
    }

    @Override
    public final synchronized void close() {
        // Set first, so any later source() call throws even if closing below fails.
        this.closed = true;
        D_2 buffered = this.bufferedSource;
        if (buffered != null) {
            g3.g_2.a(buffered);
        }
        Closeable closeable = this.metadata;
        if (closeable != null) {
            g3.g_2.a(closeable);
        }
    }
}
