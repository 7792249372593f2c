package app.imageutil;

import connection.RealCall;

import core.Unit;

import functions.Callback;

import http.Call;
import http.Response;
import http.ResponseCallback;

import java.io.IOException;

import kotlin.Result;
import kotlin.ResultKt;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

/**
 * Bridges an asynchronous RealCall to a suspended coroutine. invoke also serves as the
 * cancellation handler.
 */
public final class CallResumeCallback implements ResponseCallback, Callback {
    public final Call call;
    public final CancellableContinuation continuation;

    public CallResumeCallback(RealCall realCall, CancellableContinuationImpl cancellableContinuationImpl) {
        this.call = realCall;
        this.continuation = cancellableContinuationImpl;
    }

    @Override // http.ResponseCallback
    public final void onResponse(Response response) {
        this.continuation.resumeWith(Result.constructor_impl(response));
    }

    @Override // http.ResponseCallback
    public final void onFailure(RealCall call, IOException iOException) {
        // Failures after cancel() are dropped, because the waiting coroutine has already been
        // cancelled.
        if (!call.canceled) {
            this.continuation.resumeWith(Result.constructor_impl(ResultKt.createFailure(iOException)));
        }
    }

    // Cancels the call when the waiting coroutine is cancelled.
    @Override // functions.Callback
    public final Object invoke(Object obj) {
        // Exceptions from cancel() are swallowed so that the cancellation handler never throws.
        try {
            ((RealCall) this.call).cancel();
        } catch (Throwable unused) {
        }
        return Unit.INSTANCE;
    }
}
