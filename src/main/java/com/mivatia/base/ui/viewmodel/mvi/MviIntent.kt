package com.mivatia.base.ui.viewmodel.mvi

import state.LoadingState
import state.ViewState

/**
 * An intent of the MVI loop: a screen hands it to [MviViewModel.input], and it comes back on the
 * view model's output carrying the view state of its work in [mViewState].
 */
interface MviIntent {
    var mViewState: ViewState
}

/**
 * The base class of the app's intents. [mViewState] reads [LoadingState] until the view model
 * sets it.
 */
abstract class BaseMviIntent : MviIntent {
    override var mViewState: ViewState = LoadingState
}
