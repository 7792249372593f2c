package com.mivatia.base.ui.viewmodel.mvi

import androidx.lifecycle.LifecycleOwner

/** Receives each intent a view model puts out, with its view state set (TaskDispatcher is one). */
fun interface IntentCollector {
    suspend fun onIntent(intent: Any?)
}

/** The callback [MviViewModel.onOutput] delivers to: an [IntentCollector]. */
typealias MviOutputCallback = IntentCollector

/** The screen whose lifecycle bounds the collection of a view model's output. */
typealias MviOwner = LifecycleOwner

/** Turns one value of a flow into the intent that carries it. */
fun interface MviReducer {
    fun reduce(value: Any?): MviIntent
}
