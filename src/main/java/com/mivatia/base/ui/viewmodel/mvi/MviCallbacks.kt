package com.mivatia.base.ui.viewmodel.mvi

/** Receives each intent a view model puts out, with its view state set (TaskDispatcher is one). */
fun interface IntentCollector {
    suspend fun onIntent(intent: Any?)
}

/** Turns one value of a flow into the intent that carries it. */
fun interface MviReducer {
    fun reduce(value: Any?): MviIntent
}
