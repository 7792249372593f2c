/*
 * Composable content callback that renders title through T_2.b and forwards the composer it
 * receives. invoke passes its arguments straight to drawContent. The two branches there, chosen by
 * i, differ only in how far additionalParams is shifted before masking with 14.
 */
package crashreport

import androidx.compose.foundation.layout.c0_2
import androidx.compose.material3.T_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.s_2
import kotlin.jvm.internal.Lambda

class ButtonContentLambda(
	val title: String,
	val additionalParams: Int,
	val i: Int
): Lambda<Unit>(arity = 3), (c0_2, m_2, Int) -> Unit {
	override fun invoke(param1: c0_2, param2: m_2, param3: Int) {
		when (i) {
			0 -> {
				drawContent(
					scope = param1,
					composer = param2,
					changed = param3
				)
				return
			}
			else -> {
				drawContent(
					scope = param1,
					composer = param2,
					changed = param3
				)
				return
			}
		}
	}

	fun drawContent(
		scope: c0_2,
		composer: m_2,
		changed: Int
	) {
		when (i) {
			0 -> {
				// Skip when nothing changed and the composer allows skipping.
				if ((changed and 81) == 16) {
					val composerImpl = composer as s_2
					if (composerImpl.B()) {
						composerImpl.O()
						return
					}
				}
				// With additionalParams 7168, shr 9 gives 14 and masking with 14 keeps 14, while
				// the same value shr 15 gives 0.
				T_2.b(
					title,
					null,
					0L,
					0L,
					null,
					null,
					null,
					0L,
					null,
					null,
					0L,
					0,
					false,
					0,
					0,
					null,
					null,
					composer,
					(additionalParams shr 9) and 14,
					0,
					131070
				)
				return
			}
			else -> {
				// This is the same skip check as the i == 0 branch.
				if ((changed and 81) == 16) {
					val composerImpl = composer as s_2
					if (composerImpl.B()) {
						composerImpl.O()
						return
					}
				}
				// Only the shift of 15 differs from the other branch's call.
				T_2.b(
					title,
					null,
					0L,
					0L,
					null,
					null,
					null,
					0L,
					null,
					null,
					0L,
					0,
					false,
					0,
					0,
					null,
					null,
					composer,
					(additionalParams shr 15) and 14,
					0,
					131070
				)
				return
			}
		}
	}
}
