package state

/**
 * The view state an intent carries back from its view model: [LoadingState] when the work starts,
 * [SuccessState] with each result, [ErrorState] when it fails and [ResultState] once it has ended
 * (after a success or an error alike). ComposeUtils' doOnLoading, doOnSuccess, doOnError and
 * doOnResult run a callback for one of them.
 */
sealed class ViewState

/** The work of an intent has started and no result has come yet. */
object LoadingState : ViewState() {
    override fun toString() = "LoadingState"
}

/** A result has arrived; the intent that carries this state holds it. */
object SuccessState : ViewState() {
    override fun toString() = "SuccessState"
}

/** The work failed: [code] is [DEFAULT_CODE] unless a source gives one; [msg] is the message to show. */
data class ErrorState(val code: Int = DEFAULT_CODE, val msg: String? = null) : ViewState() {
    /** The same text as [msg], under the name the screens read. */
    val message: String? get() = msg

    companion object {
        /** The code of a failure that brings no code of its own. */
        const val DEFAULT_CODE = -1
    }
}

/** The work has ended, after its results or its error. */
object ResultState : ViewState() {
    override fun toString() = "ResultState"
}

/** The state a value is marked with when it is delivered: a success with no payload of its own. */
typealias EmptyValue = SuccessState

/** The state of a flow that has nothing yet, as its first emission: the work is still loading. */
typealias NoValue = LoadingState

/** Runs when a view state is the one asked for (ComposeUtils doOnLoading, doOnSuccess, doOnResult). */
fun interface StateCallback {
    fun run()
}

/** Gets the code and message of an [ErrorState] (ComposeUtils doOnError). */
fun interface ErrorStateCallback {
    fun onError(code: Int, msg: String?)
}
