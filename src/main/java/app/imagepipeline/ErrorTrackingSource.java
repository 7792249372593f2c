package app.imagepipeline;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

/**
 * Delegates reads unchanged, but records each failure before rethrowing it, so callers see the
 * same exception.
 */
public final class ErrorTrackingSource extends ForwardingSource {
    public final int mode;
    public Object state;

    @Override
    public final long read(Buffer sink, long byteCount) {
        try {
            // Mode 0 stores any exception in state itself.
                    try {
                        return super.read(sink, byteCount);
                    } catch (Exception e) {
                        // Keep the failure so the caller can inspect it later
                        this.state = e;
                        throw e;
                    }
        } catch (Throwable undeclared) {
            // Throws the caught exception as is, so a checked failure reaches callers without a
            // wrapper.
            throw sneakyThrow(undeclared);
        }
    }

    public ErrorTrackingSource(Source delegate) {
        super(delegate);
        this.mode = 0;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
