/*
 * Emits one pair with a null path and NoValue to the collector.
 */
package app.tasks

import state.NoValue
import kotlinx.coroutines.flow.FlowCollector

/**
 * 发送空路径结果。
 */
class EmptyPathEmitter(
    private val collector: FlowCollector<Pair<String?, NoValue>>,
) {
    suspend fun emit() {
        collector.emit(null to NoValue)
    }
}
