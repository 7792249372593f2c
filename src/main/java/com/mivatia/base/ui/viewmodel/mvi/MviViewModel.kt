package com.mivatia.base.ui.viewmodel.mvi

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.mivatia.base.ui.viewmodel.ViewStateException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import state.ErrorState
import state.LoadingState
import state.ResultState
import state.ViewState
import ui.mvi.ViewStateCollector

/**
 * The base of the app's MVI view models. A screen calls [input]; the view model's own [dispatch]
 * handles the intent, usually through [launchFlow], and the intent comes back on the output with
 * its view state: Loading, then Success with each value (or Error), then Result. Screens collect
 * the output with [onOutput] while their lifecycle is at least the given state.
 */
abstract class MviViewModel : ViewModel() {

    /** One emission: the intent and the state it had when it was put out. */
    private class Output(val intent: MviIntent, val state: ViewState)

    private val output = MutableSharedFlow<Output>(extraBufferCapacity = 64)

    /** Hands [intent] to this view model. */
    fun input(intent: MviIntent) {
        dispatch(intent)
    }

    /** Handles an intent from [input]; a view model that takes intents overrides it. */
    open fun dispatch(intent: MviIntent) {}

    /**
     * Puts [intent] out with the view state it holds now, after waiting [delayMillis] (0 puts it out
     * at once). Collectors see that state even if the intent's state changes later.
     */
    suspend fun emitOutput(intent: MviIntent, delayMillis: Long) {
        val state = intent.mViewState
        if (delayMillis > 0) delay(delayMillis)
        output.emit(Output(intent, state))
    }

    /**
     * Runs [flow] for [intent] in the view model's scope: puts the intent out as Loading, each value
     * reduced by [reducer] as Success, a failure as Error (the message of the exception, which for
     * a [ViewStateException] is the text meant for the user), and once the flow has ended the last
     * intent as Result.
     */
    fun launchFlow(intent: MviIntent, flow: Flow<*>, reducer: MviReducer): Job {
        var last = intent
        val keepLast = MviReducer { value -> reducer.reduce(value).also { last = it } }
        return viewModelScope.launch {
            flow.onStart {
                intent.mViewState = LoadingState
                emitOutput(intent, 0L)
            }.catch { error ->
                last.mViewState = ErrorState(ErrorState.DEFAULT_CODE, error.message)
                emitOutput(last, 0L)
            }.onCompletion { cause ->
                if (cause == null) {
                    last.mViewState = ResultState
                    emitOutput(last, 0L)
                }
            }.collect(ViewStateCollector(this@MviViewModel, keepLast))
        }
    }

    /**
     * Collects the output while [owner]'s lifecycle is at least [state], handing each intent, with
     * its view state restored, to [collector]. Intents put out while below [state] are not kept.
     */
    fun onOutput(owner: LifecycleOwner, state: Lifecycle.State, collector: IntentCollector): Job {
        return owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(state) {
                output.collect {
                    it.intent.mViewState = it.state
                    collector.onIntent(it.intent)
                }
            }
        }
    }
}
