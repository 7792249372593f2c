/*
 * Connects an OkHttp asynchronous call to a suspended coroutine. A successful response resumes the
 * held continuation with the Response object, and an IOException resumes it with a failure result.
 * The same object is also a Function1, and its invoke cancels the stored RealCall, so it can be
 * passed wherever a one-argument cancel handler is expected.
 */
package app.imageutil;

import okhttp3.internal.connection.RealCall;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.Callback;

import java.io.IOException;

import kotlin.ResultKt;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

public final class CallResumeCallback implements Callback, Function1 {
    public final Call call;
    public final CancellableContinuation continuation;

    public CallResumeCallback(RealCall realCall, CancellableContinuationImpl cancellableContinuationImpl) {
        this.call = realCall;
        this.continuation = cancellableContinuationImpl;
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) {
        // The Response is passed as the successful result value; closing it is left to whoever
        // receives it from the continuation.
        this.continuation.resumeWith(response);
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException iOException) {
        // A cancelled call is expected to fail, for example after invoke calls cancel, so that
        // failure does not resume the continuation.
        if (!call.isCanceled()) {
            this.continuation.resumeWith(ResultKt.createFailure(iOException));
        }
    }

    // Cancels the call when the waiting coroutine is cancelled.
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Any Throwable from cancel is swallowed, so the handler always returns Unit.
        try {
            ((RealCall) this.call).cancel();
        } catch (Throwable unused) {
        }
        return Unit.INSTANCE;
    }
}
