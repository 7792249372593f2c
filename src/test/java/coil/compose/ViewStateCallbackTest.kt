package coil.compose

import org.junit.Assert.assertEquals
import org.junit.Test
import state.ErrorState
import state.LoadingState
import state.ResultState
import state.SuccessState

/** A/D/E/F: each view state reaches only its own callback; an error brings its code and message. */
class ViewStateCallbackTest {
    @Test
    fun eachStateReachesItsOwnCallback() {
        val seen = mutableListOf<String>()
        for (state in listOf(LoadingState, SuccessState, ErrorState(404, "gone"), ResultState)) {
            state.A { code, msg -> seen += "error $code $msg" }
            state.D { seen += "loading" }
            state.E { seen += "success" }
            state.F { seen += "result" }
        }
        assertEquals(listOf("loading", "success", "error 404 gone", "result"), seen)
    }
}
