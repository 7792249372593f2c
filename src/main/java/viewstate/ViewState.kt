package viewstate

/**
 * Other names for the view states of package `state`.
 */
typealias ViewState = state.ViewState

/** The loading state ([state.LoadingState]). */
typealias ViewStateLoading = state.LoadingState

/** The success state ([state.SuccessState]). */
typealias ViewStateSuccess = state.SuccessState

/** The error state with code and message ([state.ErrorState]). */
typealias ViewStateError = state.ErrorState
