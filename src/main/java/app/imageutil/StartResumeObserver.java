/*
 * Lets a suspended coroutine wait for a lifecycle to reach the started state. The observer holds
 * the continuation it was built with, and onStart resumes it with Unit. onCreate and onResume
 * defer to the interface's default methods, which are empty. The other callbacks have empty
 * bodies, so the observer reacts to onStart alone.
 */
package app.imageutil;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.Unit;

import kotlin.Result;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

public final class StartResumeObserver implements DefaultLifecycleObserver {
    public final CancellableContinuation continuation;

    public StartResumeObserver(CancellableContinuationImpl cancellableContinuationImpl) {
        this.continuation = cancellableContinuationImpl;
    }

    @Override // DefaultLifecycleObserver
    public final void onCreate(LifecycleOwner owner) {
        // The interface default is empty, so this override does nothing; it only makes the choice
        // explicit.
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override // DefaultLifecycleObserver
    public final void onDestroy(LifecycleOwner owner) {
    }

    @Override // DefaultLifecycleObserver
    public final void onPause(LifecycleOwner owner) {
    }

    @Override // DefaultLifecycleObserver
    public final void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    // Resumes the waiting coroutine once the lifecycle reaches STARTED.
    @Override // DefaultLifecycleObserver
    public final void onStart(LifecycleOwner owner) {
        this.continuation.resumeWith(Unit.INSTANCE);
    }

    @Override // DefaultLifecycleObserver
    public final void onStop(LifecycleOwner owner) {
    }
}
