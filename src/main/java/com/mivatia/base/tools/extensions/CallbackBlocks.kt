package com.mivatia.base.tools.extensions

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.CoroutineScope

/** Sets up a dialog builder before the dialog is created (ComposeUtils showMaterialDialog, CallbackAdapter). */
fun interface DialogBuilderBlock {
    fun configure(builder: MaterialAlertDialogBuilder)
}

/** Told that a piece of work has finished. */
fun interface FinishCallback {
    fun onFinished()
}

/** A block run each time a lifecycle reaches a state, in a scope cancelled when it drops below. */
fun interface LifecycleBlock {
    suspend fun onLifecycle(scope: CoroutineScope)
}

/** The same as [LifecycleBlock], for a fragment's view lifecycle (ComposeUtils repeatOnViewLifecycle). */
fun interface RepeatLifecycleBlock {
    suspend fun onLifecycle(scope: CoroutineScope)
}

/** A suspending action. */
fun interface SuspendAction {
    suspend fun run()
}

/** Gets each value of a collected flow. */
fun interface ValueCollector {
    suspend fun onValue(value: Any?)
}
