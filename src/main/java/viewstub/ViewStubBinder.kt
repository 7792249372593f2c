package viewstub

import android.view.View
import android.view.ViewStub
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Ties a ViewStub's inflation to a lifecycle: [onInflate] runs with the stub and the inflated view
 * when the stub is inflated, and is dropped once the owner is destroyed.
 */
class ViewStubBinder(
    private val viewStub: ViewStub,
    lifecycleOwner: LifecycleOwner,
    private val onInflate: (ViewStub, View) -> Unit
) : DefaultLifecycleObserver {
    init {
        viewStub.setOnInflateListener { stub, inflated -> onInflate(stub, inflated) }
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        viewStub.setOnInflateListener(null)
        owner.lifecycle.removeObserver(this)
    }
}
