/*
 * Runs one MviViewModel round trip under Robolectric. An input intent goes to dispatch, launchFlow
 * turns the flow into view states, and onOutput delivers each state to a lifecycle-bound collector
 * on the main looper. The test checks the order for a success and for a thrown ViewStateException.
 */
package com.mivatia.base

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.mivatia.base.ui.viewmodel.ViewStateException
import com.mivatia.base.ui.viewmodel.mvi.BaseMviIntent
import com.mivatia.base.ui.viewmodel.mvi.MviIntent
import com.mivatia.base.ui.viewmodel.mvi.MviReducer
import com.mivatia.base.ui.viewmodel.mvi.MviViewModel
import kotlinx.coroutines.flow.flow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import state.ErrorState
import java.time.Duration

/** input -> Loading -> Success (or Error) -> Result, seen by a lifecycle-bound collector. */
@RunWith(RobolectricTestRunner::class)
class MviLoopTest {
    /**
     * Ask serves as both the intent and the state carrier. answer stays null until the reducer
     * builds a new Ask from a result.
     */
    class Ask(val fail: Boolean, val answer: String? = null) : BaseMviIntent()

    /** Answers an Ask through launchFlow, or fails it. */
    class AskViewModel : MviViewModel() {
        override fun dispatch(intent: MviIntent) {
            val ask = intent as Ask
            val answers = flow {
                // This exception must come out as an ErrorState with code -1 and this message, as
                // asserted below.
                if (ask.fail) throw ViewStateException("no answer", null)
                emit("42")
            }
            // The reducer wraps each emitted string in a new Ask, which is why both Success and
            // Result show 42.
            launchFlow(ask, answers, MviReducer { Ask(false, it as String) })
        }
    }

    private class Screen : LifecycleOwner {
        /**
         * createUnsafe skips the main-thread check, so the test can set the state directly.
         */
        val registry = LifecycleRegistry.createUnsafe(this)
        override val lifecycle: Lifecycle get() = registry
    }

    @Test
    fun inputComesBackWithItsViewStates() {
        val screen = Screen().apply { registry.currentState = Lifecycle.State.RESUMED }
        val viewModel = AskViewModel()
        val seen = mutableListOf<String>()
        // Collection runs only while the screen is at least STARTED. The screen is already
        // RESUMED, so every output arrives.
        viewModel.onOutput(screen, Lifecycle.State.STARTED) {
            val ask = it as Ask
            val state = ask.mViewState
            seen += if (state is ErrorState) "Error(${state.code},${state.msg})" else "$state:${ask.answer}"
        }
        // Lets the collector that onOutput launches start before the first input.
        shadowOf(Looper.getMainLooper()).idle()

        viewModel.input(Ask(fail = false))
        // ViewStateCollector puts each value out after 1 ms: let the main clock pass it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        assertEquals(listOf("LoadingState:null", "SuccessState:42", "ResultState:42"), seen)

        seen.clear()
        viewModel.input(Ask(fail = true))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        // When the flow fails, the reducer never runs, so Result carries the original Ask with a
        // null answer.
        assertEquals(listOf("LoadingState:null", "Error(-1,no answer)", "ResultState:null"), seen)
    }
}
