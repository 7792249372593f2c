/*
 * Choreographer frame callback that picks its action by kind: it either runs a stored Runnable or
 * resumes a stored coroutine continuation with the frame time.
 */
package textinput;

import android.view.Choreographer;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.Dispatchers;

public final class FrameCallbackRunner implements Choreographer.FrameCallback {
    public final int kind;
    public final Object payload;

    public FrameCallbackRunner(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        int kind = this.kind;
        Object payload = this.payload;
        // Kinds 0 and 1 both treat the payload as a Runnable, and every other kind casts it to
        // CancellableContinuation, so a payload that doesn't match its kind throws
        // ClassCastException here.
        switch (kind) {
            case 0:
                ((Runnable) payload).run();
                return;
            case 1:
                ((Runnable) payload).run();
                return;
            default:
                {
                    CancellableContinuation continuation = (CancellableContinuation) payload;
                    continuation.resumeUndispatched(Dispatchers.getMain(), frameTimeNanos);
                    return;
                }
        }
    }
}
