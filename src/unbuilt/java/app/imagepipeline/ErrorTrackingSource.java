// Out of the build: the mode-1 branch of app/imagepipeline/ErrorTrackingSource.java, a merged copy
// of Retrofit's own exception-catching source that nothing in the app calls. Lines unchanged.
package app.imagepipeline;

import java.io.IOException;

import app.flow.B_2;

final class ErrorTrackingSourceMode1 {
            // Mode 0 stores any exception in state itself. Mode 1 keeps state as the tracker and
            // records only IOExceptions on it, so state must stay a B_2 or the cast fails.
            switch (this.mode) {
                case 0:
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

    public ErrorTrackingSource(B_2 tracker, h8.k_2 delegate) {
        super(delegate);
        this.mode = 1;
        this.state = tracker;
    }
}
