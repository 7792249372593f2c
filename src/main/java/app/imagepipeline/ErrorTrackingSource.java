package app.imagepipeline;

import java.io.IOException;

import app.flow.B_2;

/**
 * Delegates reads unchanged, but records each failure before rethrowing it, so callers see the
 * same exception.
 */
public final class ErrorTrackingSource extends h8.r_2 {
    public final int mode;
    public Object state;

    @Override
    public final long w0(h8.i_2 sink, long byteCount) {
        try {
            // Mode 0 stores any exception in state itself. Mode 1 keeps state as the tracker and
            // records only IOExceptions on it, so state must stay a B_2 or the cast fails.
            switch (this.mode) {
                case 0:
                    try {
                        return super.w0(sink, byteCount);
                    } catch (Exception e) {
                        // Keep the failure so the caller can inspect it later
                        this.state = e;
                        throw e;
                    }
                default:
                    try {
                        // Lets the compiler accept the IOException catch below
                        if (false) {
                            throw (IOException) null;
                        }
                        return super.w0(sink, byteCount);
                    } catch (IOException e2) {
                        ((B_2) this.state).w = e2;
                        throw e2;
                    }
            }
        } catch (Throwable undeclared) {
            // Throws the caught exception as is, so a checked failure reaches callers without a
            // wrapper.
            throw sneakyThrow(undeclared);
        }
    }

    public ErrorTrackingSource(h8.k_2 delegate) {
        super(delegate);
        this.mode = 0;
    }

    public ErrorTrackingSource(B_2 tracker, h8.k_2 delegate) {
        super(delegate);
        this.mode = 1;
        this.state = tracker;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
