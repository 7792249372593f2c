/*
 * Suspending block passing an f_2 of a new list, valueHolder and 2 to collect on source's a.
 */
package flow

import androidx.compose.runtime.g0_2
import kotlinx.coroutines.CoroutineScope
import flow.f_2
import flow.l_2
import flow.n_2

class ThirdStateCollector(
    val source: l_2,
    val valueHolder: g0_2
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val list = ArrayList<Any>()
        // Throws ClassCastException if source is not an n_2.
        val sharedFlow = (source as n_2).a
        sharedFlow.collect(f_2(list, valueHolder, 2))
    }
}
