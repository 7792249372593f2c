package ui.mvi

import flow.SharedFlowHolder
import flow.StateSource
import kotlinx.coroutines.CoroutineScope

/** Collects the shared actions of [store] with a [StateCollector] for [vm]. */
class FlowCollectTask(
    private val store: StateSource,
    private val vm: StateOwner,
) {
    suspend fun run(scope: CoroutineScope) {
        // This cast throws ClassCastException if store is not a SharedFlowHolder.
        val sharedFlow = (store as SharedFlowHolder).sharedFlow
        // A SharedFlow never completes, so this suspends until the surrounding coroutine is
        // cancelled.
        sharedFlow.collect(StateCollector(vm, scope))
    }
}
