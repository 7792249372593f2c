/*
 * Runs frame callbacks that turn each frame value into a step since the previous frame, pass that
 * step to decay.a and report the result to onUpdate, stopping on a limit or a shortfall; each
 * method returns the part of initialValue left uncovered.
 */
package animation

import androidx.compose.animation.core.N_2
import androidx.compose.animation.core.e_2
import androidx.compose.animation.core.i_2
import androidx.compose.animation.core.j_2
import androidx.compose.animation.core.t_2
import androidx.media3.common.v_2
import kotlin.math.abs
import s.o0_2

object AnimateUtils {

    const val MAX_SPEED = 400f

    suspend fun animateDecay(
        decay: o0_2,
        initialValue: Float,
        state: j_2,
        animationSpec: t_2,
        onUpdate: Callback,
    ): AnimationResult {
        var lastValue = 0f
        val vac = state.b() != 0f
        e_2.e(state, animationSpec, vac, { v ->
            val reachedLimit = abs(v.e.value) >= abs(initialValue)
            // With initialValue 0, every frame reaches the limit and applyLimit returns 0, so the
            // first delta is 0 and the loop stops at once.
            val delta = when {
                reachedLimit -> applyLimit(v.e.value, initialValue) - lastValue
                else -> v.e.value - lastValue
            }
            val consumed = decay.a(delta)
            onUpdate.invoke(consumed)
            // A gap of more than 0.5 between delta and what decay.a returns, such as 10 against 9,
            // stops the run.
            if (abs(delta - consumed) > 0.5f) {
                v.i.value = false
                v.d()
            }
            if (reachedLimit) {
                // The limit has been reached, so the animation stops here
                v.i.value = false
                v.d()
            }
            // Tracks the frame value, clamped at the limit, rather than the amount decay.a
            // returned.
            lastValue = when {
                reachedLimit -> applyLimit(v.e.value, initialValue)
                else -> v.e.value
            }
        })
        // For example, initialValue 100 and lastValue 60 give 40.
        return AnimationResult(initialValue - lastValue, state)
    }

    suspend fun animateTo(
        decay: o0_2,
        initialValue: Float,
        targetValue: Float,
        state: j_2,
        animationSpec: i_2,
        onUpdate: Callback,
    ): AnimationResult {
        // Saved before the loop so that the final state.b() can be clamped against it.
        val initVelocity = state.b()
        var lastValue = 0f
        val vac = state.b() != 0f
        e_2.d(
            state,
            N_2(animationSpec, state.c, state.v.getValue(), initialValue, state
                .w),
            if (vac) state.x else Long.MIN_VALUE,
            { v ->
                val delta = applyLimit(v.e.value, targetValue) - lastValue
                val consumed = decay.a(delta)
                onUpdate.invoke(consumed)
                if (abs(delta - consumed) > 0.5f || applyLimit(v.e.value, targetValue) != v.e.value) {
                    v.i.value = false
                    v.d()
                }
                // Here lastValue sums what decay.a returns, so the returned remainder counts only
                // the amounts actually reported.
                lastValue += consumed
            },
        )
        return AnimationResult(initialValue - lastValue, e_2.h(state, applyLimit(state.b(), initVelocity), 29))
    }

    // Keeps value from passing limit in the limit's direction; a zero limit gives zero.
    fun applyLimit(value: Float, limit: Float): Float {
        if (limit == 0f) return 0f
        return if (limit > 0) {
            v_2.e1(value, limit)
        } else {
            v_2.c1(value, limit)
        }
    }
}
