package ui.mvi

import com.mivatia.base.ui.viewmodel.mvi.MviReducer
import com.mivatia.base.ui.viewmodel.mvi.MviViewModel
import state.EmptyValue
import kotlinx.coroutines.flow.FlowCollector

/** Turns each value into a state marked with [EmptyValue] and hands it to [viewModel]. */
class ViewStateCollector(
    private val viewModel: MviViewModel,
    private val reducer: MviReducer,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val state = reducer.reduce(value)
        state.mViewState = EmptyValue
        viewModel.emitOutput(state, 1L)
    }
}
