package com.mivatia.base.tools.extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Collects [flow] into [collector] while [fragment]'s view is at least STARTED; collection stops
 * when the view stops and starts anew when it starts again. Call it while the fragment has a view.
 */
fun collectIn(flow: Flow<Any?>, fragment: Fragment, collector: ValueCollector): Job {
    val owner = fragment.viewLifecycleOwner
    return owner.lifecycleScope.launch {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect { collector.onValue(it) }
        }
    }
}
