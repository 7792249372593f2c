package coil.compose

import org.junit.Assert.assertEquals
import org.junit.Test
import state.ErrorState
import state.LoadingState
import state.ResultState
import state.SuccessState

/** doOnError/doOnLoading/doOnSuccess/doOnResult: each view state reaches only its own callback; an error brings its code and message. */
class ViewStateCallbackTest {
    @Test
    fun eachStateReachesItsOwnCallback() {
        val seen = mutableListOf<String>()
        for (state in listOf(LoadingState, SuccessState, ErrorState(404, "gone"), ResultState)) {
            state.doOnError { code, msg -> seen += "error $code $msg" }
            state.doOnLoading { seen += "loading" }
            state.doOnSuccess { seen += "success" }
            state.doOnResult { seen += "result" }
        }
        assertEquals(listOf("loading", "success", "error 404 gone", "result"), seen)
    }
}
